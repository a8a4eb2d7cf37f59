package com.meltarex.shoppingguide.presenter.fpresenter;

import com.meltarex.shoppingguide.presenter.fpresenter.contract.DiscountListPresenter;
import com.meltarex.shoppingguide.ui.fragment.callback.DiscountListView;

public class DiscountPresenter implements DiscountListPresenter {

    private final DiscountListView view;

    public DiscountPresenter(DiscountListView view) {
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

    @Override
    public void setVisible(boolean visible) {
    }
}
