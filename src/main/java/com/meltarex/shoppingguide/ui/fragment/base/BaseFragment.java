/*
 * Drives a fixed sequence of empty hooks from the fragment lifecycle, so subclasses override only
 * the hooks they use. onCreateView calls the three inflate hooks and returns the first root they
 * set. onViewCreated runs the setup hooks, marks the fragment initialized, then applies the
 * current visibility hint. Later hint changes and onDestroyView go through changeVisibility, which
 * fires the show or hide hook group once per real transition.
 */
package com.meltarex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载基类。子类按各自的习惯覆写下面同义的钩子，这里由同一个生命周期依次驱动：
 * onCreateView 填充布局（inflateContentView / inflateView / inflateViews）；
 * onViewCreated（子类已绑定视图）创建 P 层、初始化视图，再按可见性回调显示；
 * setUserVisibleHint（ViewPager 页面）切换可见时回调显示 / 隐藏并懒加载。
 * 直接添加的 Fragment 的 userVisibleHint 默认为 true，视图创建后即可见。
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    /**
     * 供静态方法使用，为最近一次 attach 的宿主
     */
    public static Activity activity;
    public Context context;

    /**
     * Each inflate hook may set one of these. onCreateView returns contentView first, then
     * mRootView, then rootView, or null if none was set.
     */
    protected View contentView;
    protected View mRootView;
    protected View rootView;

    protected boolean isVisible;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isViewCreated;
    protected boolean isInitialized;
    protected boolean isLoaded;
    /**
     * hasShown becomes true on the first show and onDestroyView does not clear it, so it survives
     * view recreation.
     */
    protected boolean hasShown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = getActivity();
        activity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, savedInstanceState);
        inflateView(inflater, container, savedInstanceState);
        inflateViews(inflater, container, savedInstanceState);
        return contentView != null ? contentView : mRootView != null ? mRootView : rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter();
        initPresenter();
        initViews();
        initView();
        initRecyclerView();
        setupTabs();
        onPrepare();
        isPrepared = true;
        isViewCreated = true;
        isInitialized = true;
        changeVisibility(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the view exists is only kept by super; onViewCreated applies it later
        // through getUserVisibleHint().
        if (isInitialized) {
            changeVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Hiding runs first, so a visible page still gets its hide hooks. The flags are then
        // reset, and a later onViewCreated sees isVisible false and shows the page again.
        changeVisibility(false);
        isInitialized = false;
        isViewCreated = false;
        isPrepared = false;
        isLoaded = false;
        super.onDestroyView();
    }

    private void changeVisibility(boolean visible) {
        // Calls with an unchanged value are ignored, so true, true, false runs the show hooks once
        // and the hide hooks once.
        if (visible == isVisible) {
            return;
        }
        if (visible) {
            isVisible = true;
            isVisibleToUser = true;
            onShow();
            onVisible();
            onPageStart();
            hasShown = true;
            // lazyLoad and onLazyLoad run on every show, not only the first. hasShown is already
            // true by then, so it cannot mark the first show.
            lazyLoad();
            onLazyLoad();
        } else {
            // 隐藏回调时仍处于可见状态，便于子类结束统计
            onHide();
            onInvisible();
            onPageEnd();
            isVisible = false;
            isVisibleToUser = false;
        }
    }

    public Activity getHostActivity() {
        return mActivity;
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void createPresenter() {
    }

    public void initPresenter() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initRecyclerView() {
    }

    protected void setupTabs() {
    }

    protected void onPrepare() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onShow() {
    }

    protected void onVisible() {
    }

    protected void onPageStart() {
    }

    protected void onHide() {
    }

    protected void onInvisible() {
    }

    protected void onPageEnd() {
    }
}
