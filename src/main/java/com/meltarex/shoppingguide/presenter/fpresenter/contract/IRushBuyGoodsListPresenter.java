/*
 * Calls a rush-buy round list fragment makes on its presenter: start, load by code, record
 * position.
 */
package com.meltarex.shoppingguide.presenter.fpresenter.contract;

/**
 * 抢购商品列表 P 层
 */
public interface IRushBuyGoodsListPresenter {

    void start();

    void loadData(int code);

    void setPosition(int position);
}
