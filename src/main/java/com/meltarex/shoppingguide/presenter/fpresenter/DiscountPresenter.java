/*
 * Supplies a goods list filtered by category to GoodsListPresenter, reading every view and the cid
 * from the DiscountListView it wraps. The base class drives loading, paging and the float button,
 * and this class only answers its hooks. The float widgets come from static accessors of
 * IndexTodayNewsFragment, so every list inside IndexActivity updates one shared button. A list
 * that becomes visible again needs setPosition so the button shows that list's state.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.DiscountListPresenter;
import com.meltarex.shoppingguide.ui.activity.IndexActivity;
import com.meltarex.shoppingguide.ui.fragment.callback.DiscountListView;
import com.meltarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

/**
 * 折上折商品列表：按分类 cid 加载，banner 作为列表头；
 * 首页今日的各分类列表共用今日页的浮动按钮，DiscountActivity 中的列表没有浮动按钮
 */
public class DiscountPresenter extends GoodsListPresenter implements DiscountListPresenter {

    private final DiscountListView view;
    private boolean visible;

    public DiscountPresenter(DiscountListView view) {
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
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
        // Example: category id 3 gives "cid=3", which loadData turns into
        // "api/goods?cid=3&order=default&page=1".
        return "cid=" + view.getCategoryId();
    }

    @Override
    protected String getBanner() {
        // Read only when the base class first creates its adapter, on the first successful load. A
        // banner that changes later never reaches the list.
        return view.getBanner();
    }

    @Override
    protected View getFloatLayout() {
        // Outside IndexActivity this returns null, which makes updateFloat stop early. The other
        // float getters below are therefore consulted only inside IndexActivity.
        return getActivity() instanceof IndexActivity ? IndexTodayNewsFragment.getFloatBtnLayout() : null;
    }

    @Override
    protected View getFloatNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    protected TextView getFloatCurrentText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    protected TextView getFloatTotalText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    protected View getFloatToTopLayout() {
        return IndexTodayNewsFragment.getFloatBtnToTopLayout();
    }
}
