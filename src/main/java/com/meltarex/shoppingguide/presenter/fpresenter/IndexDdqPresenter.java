/*
 * Adapts a RushBuyListView to GoodsListPresenter, forwarding every view getter and building the
 * query from the round chosen in the view. No banner and no float button are supplied, because
 * those hooks keep the base class's null defaults. updateFloat therefore never acts for this list.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.meltarex.shoppingguide.ui.fragment.callback.RushBuyListView;

/**
 * 咚咚抢商品列表：按场次加载，场次为空时服务器给出当前场次
 */
public class IndexDdqPresenter extends GoodsListPresenter implements RushBuyListPresenter {

    private final RushBuyListView view;

    public IndexDdqPresenter(RushBuyListView view) {
        this.view = view;
    }

    @Override
    protected Activity getActivity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return view.getRecyclerView();
    }

    @Override
    protected SwipeToLoadLayout getSwipeLayout() {
        return view.getSwipeLayout();
    }

    @Override
    protected View getEmptyLayout() {
        return view.getEmptyBaseLayout();
    }

    @Override
    protected View getErrorLayout() {
        return view.getErrorLayout();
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
        // view.getRound() must not be null. Only the round string inside it may be null.
        String round = view.getRound().getRound();
        // A null round becomes "round=" with an empty value. Any other value is URI-encoded, so
        // spaces or '&' cannot break the query string; for example "a b&c" becomes "a%20b%26c".
        return "round=" + (round == null ? "" : Uri.encode(round));
    }
}
