package com.meltarex.shoppingguide.presenter.fpresenter;

import com.meltarex.shoppingguide.presenter.fpresenter.contract.INineNineListPresenter;
import com.meltarex.shoppingguide.ui.fragment.contract.INineNineListView;

public class NineNineListPresenter implements INineNineListPresenter {

    private final INineNineListView view;

    public NineNineListPresenter(INineNineListView view) {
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
