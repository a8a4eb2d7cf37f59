/*
 * Gives the 9.9 list presenter its fragment's grid list and layout manager, swipe layout, category
 * tag, sort bar, and status layouts. getRelativeLayout, getLinearLayout, the hint texts and
 * getEmptyLinearLayout use the same generic names that RushBuyGoodsListPresenter maps to its float
 * views.
 */
package com.meltarex.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;
import com.meltarex.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * 9.9 商品列表 V 层
 */
public interface INineNineListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryTag();

    GoodsListOrderByView getOrderView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeLayout();

    LinearLayout getLinearLayout();

    TextView getHintText();

    TextView getSubHintText();

    LinearLayout getEmptyLinearLayout();

    LinearLayout getErrorLinearLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
