/*
 * Calls a discount list fragment makes on its presenter: prepare, load by code, record position,
 * set visibility.
 */
package com.meltarex.shoppingguide.presenter.fpresenter.contract;

/**
 * 折上折商品列表 P 层
 */
public interface DiscountListPresenter {

    void prepare();

    void loadData(int code);

    void setPosition(int position);

    void setVisible(boolean visible);
}
