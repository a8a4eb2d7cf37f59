/*
 * The view that RushBuyGoodsListPresenter reads every layout from; the name of getIndicator's tab
 * item becomes the round query.
 */
package com.meltarex.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;
import com.meltarex.shoppingguide.ui.widget.tablayout.TabItem;

/**
 * 抢购商品列表 V 层
 */
public interface IRushBuyGoodsListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    TabItem getIndicator();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    /**
     * RushBuyGoodsListPresenter uses this as the float container, getLinearLayout as the count
     * row, the hint texts as current and total, and getEmptyLinearLayout as the to-top layout.
     */
    RelativeLayout getRelativeLayout();

    LinearLayout getLinearLayout();

    TextView getHintText();

    TextView getSubHintText();

    LinearLayout getEmptyLinearLayout();

    LinearLayout getErrorLinearLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
