/*
 * A fragment that shows one category of the 9.9 goods list as a two-column grid with
 * pull-to-refresh. NineNineListPresenter loads the data into that grid. The fragment acts as the
 * presenter's view: it builds the grid and exposes its bound views through the INineNineListView
 * getters. Loading is lazy. initRecyclerView marks the view as prepared and calls lazyLoad, which
 * starts the first load only while the page is visible, or restores the scroll position on later
 * visits. The floating-button views it hands over are static ones owned by IndexNineNineFragment.
 * onVisible and onInvisible report page start and end to the statistics services under a name
 * built from the category tag.
 */
package com.meltarex.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.presenter.fpresenter.NineNineListPresenter;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.INineNineListPresenter;
import com.meltarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.meltarex.shoppingguide.ui.fragment.contract.INineNineListView;
import com.meltarex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;
import com.meltarex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.meltarex.shoppingguide.util.SpaceItemDecoration;
import com.meltarex.shoppingguide.util.StatUtil;
import com.meltarex.shoppingguide.util.logging.LogUtil;

/**
 * 首页-9.9
 */

public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener, OnItemClickListener, INineNineListView {
    /**
     * Equals "NineNineListFragment". It prefixes the custom event name sent in onVisible.
     */
    private static String logTag = NineNineListFragment.class.getSimpleName();
    private INineNineListPresenter presenter; // P层
    private GridLayoutManager layoutManager;
    /**
     * Stays "" unless the "category_tag" argument is non-empty. It feeds log lines, the presenter
     * via getCategoryTag, and the statistics page name.
     */
    private String categoryTag = "";  // 分类标识值
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    public static void noOp() {
    }

    /**
     * Stores the tag under "category_tag", the key that inflateView reads back.
     */
    public static NineNineListFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page-end events are sent only when the base class flag hasShown is set. The page name
        // here is built from "f_nine" and categoryTag, the same as in onVisible, so it matches the
        // onPageStart call made there.
        if (hasShown) {
            LogUtil.log("NineNineListFragment_onInvisible--isVisible-->" + IndexNineNineFragment.pageShown);
            LogUtil.log("NineNineListFragment_onInvisible--category_tag-->" + categoryTag);

            // 自定义事件统计
            com.xckj.stat.sdk.b.g.d();
            StatService.onPageEnd(mActivity.getApplicationContext(),
                    StatUtil.getPageName("f_nine", categoryTag));
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    protected void lazyLoad() {
        // 懒加载启用条件：页面可见且视图已创建
        if (isVisibleToUser && isPrepared) {
            LogUtil.log("NineNineListFragment_lazyLoad--category_tag-->" + categoryTag);

            // 每次重新加载重置位置
            presenter.setPosition(1);

            // 首次进入
            if (recyclerGoodsList.getAdapter() == null) {
                // If mActivity is null, nothing is started and the adapter stays null, so the next
                // qualifying lazyLoad call retries the first load.
                if (mActivity != null) {

                    presenter.start();
                    presenter.loadData(70002);
                }
            } else {
                // 重新返回/回到当前可见页
                presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        // These getters and getEmptyLinearLayout return static views from IndexNineNineFragment.
        // Every NineNineListFragment instance therefore gives its presenter the same
        // floating-button views.
        return IndexNineNineFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getLinearLayout() {
        return IndexNineNineFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getHintText() {
        return IndexNineNineFragment.getCurrentNumText();
    }

    @Override
    public TextView getSubHintText() {
        return IndexNineNineFragment.getTotalNumText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this call fills them from the returned view.
        // onDestroyView clears them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 根据传进来的category_tag 设置分类标识
        mRootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // getArguments() is called without a null check, so the fragment must be created through
        // newInstance.
        String category = getArguments().getString("category_tag");
        // A null or empty tag leaves categoryTag at its default "".
        if (!TextUtils.isEmpty(category)) {
            categoryTag = category;
        }
    }

    @Override
    public void initPresenter() {
        // lazyLoad uses the presenter without a null check. This must therefore run before
        // initRecyclerView whenever the page may already be visible.
        presenter = new NineNineListPresenter(this);
    }

    @Override
    protected void initRecyclerView() {
        recyclerGoodsList.setHasFixedSize(true);
        //布局方式
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //item间隔
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10004, 5));
        // 懒加载启用条件：视图被创建
        isPrepared = true;
        lazyLoad();

        //下拉刷新监听器设置
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtil.log("NineNineListFragment_onVisible--isVisible-->" + IndexNineNineFragment.pageShown);
        LogUtil.log("NineNineListFragment_onVisible--category_tag-->" + categoryTag);

        // 自定义事件统计
        com.xckj.stat.sdk.b.g.b(logTag + "_categoryTag=" + categoryTag);

        // 百度统计_统计页面停留时长
        if (mActivity != null) {
            StatService.onPageStart(mActivity.getApplicationContext(),
                    StatUtil.getPageName("f_nine", categoryTag));
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("NineNineListFragment_onStart--category_tag-->" + categoryTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("NineNineListFragment_onResume--category_tag-->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("NineNineListFragment_onPause--category_tag-->" + categoryTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, and nulls every view field so the fragment keeps no
        // destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getEmptyLinearLayout() {
        // The "empty" layout given to the presenter is the index fragment's static back-to-top
        // layout, not a view from this fragment's own layout.
        return IndexNineNineFragment.getFloatBtnToTopLayout();
    }

    @Override
    public LinearLayout getErrorLinearLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        presenter.loadData(70001);
    }
}
