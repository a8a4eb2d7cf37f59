/*
 * Lets the discount list presenter reach its fragment's views and arguments, including the host
 * activity's empty, loading and error layouts.
 */
package com.meltarex.shoppingguide.ui.fragment.callback;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 折上折商品列表 V 层
 */
public interface DiscountListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getBanner();

    int getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /**
     * These are activity-level layouts like those DiscountActivity exposes, separate from the
     * fragment's getEmptyBaseLayout, getErrorLayout and getLoadingLayout.
     */
    RelativeLayout getActivityEmptyLayout();

    LinearLayout getActivityLoadingLayout();

    LinearLayout getActivityErrorLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
