/*
 * Shows the member page of the main screen, with a zoomable header logo and rows for orders, list
 * entries, cache, sharing and two update checks. Views are bound by ButterKnife in onCreateView,
 * sized and wired to this fragment as click listener in initView, and unbound in onDestroyView.
 * Every click goes through onClick to the presenter, which gets this fragment as its
 * IndexPersonalView and reaches the views through the getters at the bottom. Initial data is
 * requested through lazyLoad under inherited flags, and each onPageStart records a statistics
 * event and asks the presenter to refresh.
 */
package com.meltarex.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.meltarex.shoppingguide.presenter.fpresenter.PersonalPresenterImpl;
import com.meltarex.shoppingguide.ui.fragment.callback.IndexPersonalView;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.meltarex.shoppingguide.util.logging.DpUtil;

/**
 * 首页 - 会员
 */

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {
    /**
     * Created in initPresenter with this fragment as its view; onClick, lazyLoad and onPageStart
     * all dereference it, so it has to be set before any of them run.
     */
    private PersonalPresenter presenter;
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    // 顶部 Logo
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;

    /* 订单 */
    // 我的订单
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    // 我的购物车
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    // 物流信息
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    // 售后服务
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;

    /* 列表 */
    // 踪迹
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    // 建议反馈
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    // 在线客服
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    // 关于我们
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    // 删除缓存
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    // 缓存大小
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    // 分享
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;


    ///////// 新版本 - 老流程
    // 检查新版本
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    // 版本名称
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    // 最新版本及版本日志
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    // 最新版本
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    // 有新版本提示
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    ///////// 新版本 - 新流程
    // 检查新版本
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    // 版本名称
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    // 最新版本及版本日志
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    // 最新版本
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    // 有新版本提示
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;

    // 新版本下载进度
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;

    // 新版本下载进度 - Text
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /**
     * Puts the tag in the arguments bundle instead of taking a constructor parameter, because
     * Android restores arguments when it recreates a fragment but calls only the no-argument
     * constructor.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates into rootView with attachToRoot false; the fragment machinery adds it to
        // the container, and the fields are bound later on the returned view in onCreateView.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    protected void initView() {
        // Reads the logo's own LayoutParams object, edits it in place and passes that same object
        // to the zoom view as the header size. The bound fields used here must already be set, so
        // this relies on binding having happened before it runs.
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        // The header spans the full width. Its height is fixed at 150 dp, converted to pixels for
        // the host activity's screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DpUtil.dpToPx(getHostActivity(), 150.0);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);/* 设置顶部 Logo 尺寸 */

        /* 订单 */
        // 我的订单
        linearToMyOrder.setOnClickListener(this);
        // 我的购物车
        linearToMycar.setOnClickListener(this);
        // 物流信息
        linearToLogistics.setOnClickListener(this);
        // 售后服务
        linearToAfterSale.setOnClickListener(this);

        /* 列表 */
        // 踪迹
        linearPersonalFoot.setOnClickListener(this);
        // 建议反馈
        linearPersonalSuggestion.setOnClickListener(this);
        // 在线客服
        linearPersonalService.setOnClickListener(this);
        // 关于我们
        linearPersonalAboutUs.setOnClickListener(this);
        // 删除缓存
        linearPersonalClearCache.setOnClickListener(this);
        // 分享
        linearPersonalShare.setOnClickListener(this);
        // 检查新版本 - 老流程
        linearPersonalUpdateOld.setOnClickListener(this);
        // 检查新版本 - 新流程
        linearPersonalUpdatePro.setOnClickListener(this);

        // The flag is set only after every listener is registered, so lazyLoad cannot start
        // loading before the views are ready.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    public Activity getCurrentActivity() {
        return getHostActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once while isLoaded stays true. On the first call with the view created,
        // isLoaded is false, so loadData runs and the flag is set; a second call finds isLoaded
        // true and does nothing. If the view is not created yet, the call is skipped, and the call
        // at the end of initView tries again.
        if (!isLoaded && isViewCreated) {
            presenter.loadData();
            isLoaded = true;
        }
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // The end event is reported only when isVisibleToUser is true.
        if (isVisibleToUser)
            StatService.onPageEnd(getHostActivity().getApplicationContext(), "我的页面");
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Uses the application context for the statistics call, then asks the presenter to
        // refresh, so the data reloads each time the page starts, on top of lazyLoad's first load.
        StatService.onPageStart(getHostActivity().getApplicationContext(), "我的页面");
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field, so any presenter work that calls the
        // getters after this point gets null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the ids registered in initView reach here, and
        // any other id falls to default and does nothing. List rows pass a numeric code to
        // openPage and order rows pass one to openOrderPage; what each code opens is decided
        // inside the presenter.
        switch (v.getId()) {
            /* 列表 */
            // 踪迹
            case R.id.linear_personal_foot:
                presenter.openPage(20005);
                break;
            // 建议反馈
            case R.id.linear_personal_suggestion:
                presenter.openPage(20006);
                break;
            // 在线客服
            case R.id.linear_personal_service:
                presenter.openPage(20007);
                break;
            // 删除缓存
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            // 分享
            case R.id.linear_personal_share:
                presenter.share();
                break;
            // 检查新版本 - 老流程
            case R.id.linear_personal_update_old:
                presenter.checkOldUpdate();
                break;

            // 检查新版本 - 新流程
            case R.id.linear_personal_update_pro:
                presenter.checkProUpdate();
                break;
            // 关于我们
            case R.id.linear_personal_about_us:
                presenter.openPage(20008);
                break;

            /* 订单  */
            // 我的订单
            case R.id.linear_to_myorder:
                presenter.openOrderPage(30002);
                break;
            // 我的购物车
            case R.id.linear_to_mycar:
                presenter.openOrderPage(30001);
                break;
            // 物流信息
            case R.id.linear_to_logistics:
                presenter.openOrderPage(30003);
                break;
            // 售后服务
            case R.id.linear_to_after_sale:
                presenter.openOrderPage(30004);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * These getters implement IndexPersonalView, so the presenter can update the header, cache
     * size, share row, both update flows and the download status through them. Each returns the
     * bound field as it is, which is null before binding and after onDestroyView.
     */
    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }

    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    @Override
    public LinearLayout getShareView() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getOldUpdateView() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getOldVersionRemindView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public TextView getOldVersionView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getOldNotificationView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getProUpdateView() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getProVersionLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getProVersionRemindView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getProVersionView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getProNotificationView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusView() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusText() {
        return tv_personal_app_update_download_status;
    }

}
