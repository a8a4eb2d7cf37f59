/*
 * Calls a round list fragment makes on its presenter: prepare, load by code, record position.
 */
package com.meltarex.shoppingguide.presenter.fpresenter.contract;

/**
 * 咚咚抢商品列表 P 层
 */
public interface RushBuyListPresenter {

    void prepare();

    void loadData(int code);

    void setPosition(int position);
}
