package com.meltarex.shoppingguide.presenter.fpresenter;

import com.meltarex.shoppingguide.presenter.fpresenter.contract.IRushBuyGoodsListPresenter;
import com.meltarex.shoppingguide.ui.fragment.contract.IRushBuyGoodsListView;

public class RushBuyGoodsListPresenter implements IRushBuyGoodsListPresenter {

    private final IRushBuyGoodsListView view;

    public RushBuyGoodsListPresenter(IRushBuyGoodsListView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadData(int code) {
    }

    @Override
    public void setPosition(int position) {
    }
}
