/*
 * Exposes to the round list presenter its fragment's list and layout manager, swipe layout, the
 * round being shown, and title and subtitle texts. It also gives both fragment-level and
 * activity-level empty, loading and error layouts, plus the reload button.
 */
package com.meltarex.shoppingguide.ui.fragment.callback;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.model.RushBuyRoundBean;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * 咚咚抢商品列表 V 层
 */
public interface RushBuyListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getActivityEmptyLayout();

    LinearLayout getActivityLoadingLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getActivityErrorLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
