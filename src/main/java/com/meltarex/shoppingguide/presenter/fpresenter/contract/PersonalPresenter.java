/*
 * Actions the member tab asks of its presenter: loading and refreshing, opening pages and order
 * pages, clearing the cache, sharing, and two separate update checks.
 */
package com.meltarex.shoppingguide.presenter.fpresenter.contract;

/**
 * 首页 - 会员 P 层
 */
public interface PersonalPresenter {

    void loadData();

    void refresh();

    void openPage(int code);

    void openOrderPage(int code);

    void clearCache();

    void share();

    void checkOldUpdate();

    void checkProUpdate();
}
