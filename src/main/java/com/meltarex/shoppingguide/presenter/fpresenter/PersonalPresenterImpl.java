package com.meltarex.shoppingguide.presenter.fpresenter;

import com.meltarex.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.meltarex.shoppingguide.ui.fragment.callback.IndexPersonalView;

public class PersonalPresenterImpl implements PersonalPresenter {

    private final IndexPersonalView view;

    public PersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void openPage(int code) {
    }

    @Override
    public void openOrderPage(int code) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkOldUpdate() {
    }

    @Override
    public void checkProUpdate() {
    }
}
