/*
 * Calls the 9.9 list fragment makes on its presenter: start, load by code, record position.
 */
package com.meltarex.shoppingguide.presenter.fpresenter.contract;

/**
 * 9.9 商品列表 P 层
 */
public interface INineNineListPresenter {

    void start();

    void loadData(int code);

    void setPosition(int position);
}
