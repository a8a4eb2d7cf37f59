package com.meltarex.shoppingguide.presenter.fpresenter;

import com.meltarex.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.meltarex.shoppingguide.ui.fragment.callback.RushBuyListView;

public class IndexDdqPresenter implements RushBuyListPresenter {

    private final RushBuyListView view;

    public IndexDdqPresenter(RushBuyListView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void loadData(int code) {
    }

    @Override
    public void setPosition(int position) {
    }
}
