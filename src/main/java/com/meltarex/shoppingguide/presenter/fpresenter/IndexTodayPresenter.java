package com.meltarex.shoppingguide.presenter.fpresenter;

import com.meltarex.shoppingguide.model.db.Today_Classify;
import com.meltarex.shoppingguide.ui.fragment.callback.IndexFragmentView;

import java.util.List;

/**
 * 首页 - 今日 P 层
 */
public class IndexTodayPresenter {

    /**
     * 最近一次加载的今日分类
     */
    public static List<Today_Classify> todayClassifyList;

    private final IndexFragmentView view;

    public IndexTodayPresenter(IndexFragmentView view) {
        this.view = view;
    }

    public void initTitleBar() {
    }

    public void loadTabData() {
    }

    public void loadDeployGrid() {
    }

    public void toSearch() {
    }

    public void loadFloatAd() {
    }

    public void initWebEffects() {
    }
}
