package com.meltarex.shoppingguide.ui.fragment.base;

/**
 * 嵌套在其他 Fragment（子 FragmentManager）中的页面基类
 */
public abstract class BaseChildFragment extends BaseFragment {
}
