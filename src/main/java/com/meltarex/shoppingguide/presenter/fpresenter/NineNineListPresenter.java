/*
 * Feeds a goods list filtered by the view's category tag to GoodsListPresenter, mapping each hook
 * to a getter of INineNineListView, including its own float-button widgets. start first installs
 * the base reload and scroll listeners, then listens to the order view. A new order is stored in
 * the inherited order field, and the list reloads from page 1 with the loading layout shown. There
 * is no empty layout, so an empty result simply shows an empty list.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.INineNineListPresenter;
import com.meltarex.shoppingguide.ui.fragment.contract.INineNineListView;
import com.meltarex.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * 9.9 商品列表：按分类标识加载，排序视图选中的排序重新加载
 */
public class NineNineListPresenter extends GoodsListPresenter implements INineNineListPresenter {

    private final INineNineListView view;

    public NineNineListPresenter(INineNineListView view) {
        this.view = view;
    }

    @Override
    public void start() {
        super.start();
        view.getOrderView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(String order) {
                // Stored before loadData so the new request carries order=<value>.
                NineNineListPresenter.this.order = order;
                // 70002 is neither CODE_REFRESH nor CODE_MORE. loadData therefore shows the
                // loading layout, requests page 1 and replaces the rows on success.
                loadData(70002);
            }
        });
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
        // Returning null makes the base class skip any empty-state display.
        return null;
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
        // Example: tag "a b" gives "tag=a%20b", so spaces or '&' in a tag cannot split the query.
        return "tag=" + Uri.encode(view.getCategoryTag());
    }

    @Override
    protected View getFloatLayout() {
        // Not null here, so updateFloat runs in full. It then calls the text views and the to-top
        // layout below without null checks, so those getters must return views.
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
