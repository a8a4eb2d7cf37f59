/*
 * Adapts the shared GoodsListPresenter to one rush-buy round by answering each of its abstract
 * getters with a view taken from the fragment, and by supplying the query that picks the round.
 * Every getter reads the view at call time, so the fragment's views must already exist whenever
 * the base class asks for them.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.IRushBuyGoodsListPresenter;
import com.meltarex.shoppingguide.ui.fragment.contract.IRushBuyGoodsListView;

/**
 * 抢购商品列表：按标签项的 name（场次）加载
 */
public class RushBuyGoodsListPresenter extends GoodsListPresenter implements IRushBuyGoodsListPresenter {

    /**
     * The fragment that every layout and the round's tab item are read from. It is fixed at
     * construction.
     */
    private final IRushBuyGoodsListView view;

    public RushBuyGoodsListPresenter(IRushBuyGoodsListView view) {
        this.view = view;
    }

    @Override
    protected Activity getActivity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return view.getRecyclerGoodsList();
    }

    @Override
    protected SwipeToLoadLayout getSwipeLayout() {
        return view.getSwipeToLoadLayout();
    }

    @Override
    protected View getEmptyLayout() {
        return view.getEmptyLayout();
    }

    @Override
    protected View getErrorLayout() {
        return view.getErrorLinearLayout();
    }

    @Override
    protected View getLoadingLayout() {
        return view.getLoadingLayout();
    }

    @Override
    protected Button getReloadButton() {
        return view.getErrorReloadButton();
    }

    @Override
    protected String getQuery() {
        // The request query comes from the tab item's name, which RushBuyActivity fills with the
        // round id. Uri.encode percent-escapes it, so a name "10 00" becomes round=10%2000.
        // getIndicator() must not return null.
        return "round=" + Uri.encode(view.getIndicator().getName());
    }

    /**
     * The float getters map onto generically named view getters: the container comes from
     * getRelativeLayout, the count row from getLinearLayout, current and total from the two hint
     * texts, and the to-top layout from getEmptyLinearLayout.
     */
    @Override
    protected View getFloatLayout() {
        return view.getRelativeLayout();
    }

    @Override
    protected View getFloatNumLayout() {
        return view.getLinearLayout();
    }

    @Override
    protected TextView getFloatCurrentText() {
        return view.getHintText();
    }

    @Override
    protected TextView getFloatTotalText() {
        return view.getSubHintText();
    }

    @Override
    protected View getFloatToTopLayout() {
        return view.getEmptyLinearLayout();
    }
}
