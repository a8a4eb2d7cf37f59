/*
 * Gives the today tab's presenter the views it drives: the title bar and logo, the category pager
 * and tabs, the hot-search text, error reload, a draggable float with its close and image views, a
 * cut-line indicator, the category grid, and the fragment itself.
 */
package com.meltarex.shoppingguide.ui.fragment.callback;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.widget.DragFloatView;
import com.meltarex.shoppingguide.ui.widget.HackyViewPager;
import com.meltarex.shoppingguide.ui.widget.MyGridView;
import com.meltarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页 - 今日 V 层
 */
public interface IndexFragmentView {

    LinearLayout getTitleLogoLayout();

    Activity getHostActivity();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    ImageView getTitleLogoImage();

    TextView getHotSearchDescText();

    LinearLayout getErrorReloadLayout();

    /**
     * DragFloatView follows the finger only after a move passes touch slop; shorter touches reach
     * its children.
     */
    DragFloatView getDragFloatView();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatContentImage();

    View getCutLineIndicator();

    BaseFragment getFragment();

    MyGridView getDeployGrid();
}
