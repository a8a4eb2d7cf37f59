/*
 * A fragment that shows one tab of rush-buy goods as a vertical list with pull-to-refresh. The
 * TabItem it receives describes that tab. RushBuyGoodsListPresenter fills the list. The fragment
 * serves as its view, exposing bound views, the layout manager and the TabItem through getters.
 * Loading is lazy and follows the same pattern as the 9.9 list: initRecyclerView marks the view
 * prepared and calls lazyLoad, which does the first load only while visible. Later visible calls
 * restore the first visible position. onVisible and onInvisible send custom statistics events, and
 * onResume and onPause set a static flag shared by all instances.
 */
package com.meltarex.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.presenter.fpresenter.RushBuyGoodsListPresenter;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.IRushBuyGoodsListPresenter;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.fragment.contract.IRushBuyGoodsListView;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;
import com.meltarex.shoppingguide.ui.widget.tablayout.TabItem;
import com.meltarex.shoppingguide.util.SpaceItemDecoration;
import com.meltarex.shoppingguide.util.logging.LogUtil;
import com.xckj.stat.sdk.b.g;

/**
 * 抢购商品列表
 */

public class RushBuyGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IRushBuyGoodsListView {

    /**
     * Holds a default TabItem until inflateView replaces it with the one from the arguments.
     */
    private TabItem indicator = new TabItem();
    private IRushBuyGoodsListPresenter presenter;
    private LinearLayoutManager layoutManager;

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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Set to 0 in onResume and 1 in onPause. Because it is static, every instance writes the same
     * flag and the last call wins.
     */
    public static int visibilityFlag = 0;
    private int pageCount = 0;

    /**
     * Stores the tab as a Serializable under "indicator", the key that inflateView reads back.
     */
    public static RushBuyGoodsListFragment newInstance(TabItem tabItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("indicator", tabItem);
        RushBuyGoodsListFragment fragment = new RushBuyGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // 自定义事件统计
        if (hasShown) {
            g.d();
        }
    }

    @Override
    protected void lazyLoad() {
        // Logged on every call, before the visibility and preparation checks.
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // 懒加载启用条件：页面可见且视图已创建
        if (isVisibleToUser && isPrepared) {

            // 每次重新加载重置位置
            presenter.setPosition(1);

            // 首次进入
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {

                    presenter.start();
                    // The first load uses 70004, while onRefresh passes 70001.
                    presenter.loadData(70004);
                }
            } else {
                // 重新返回/回到当前可见页
                presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
            }

        }
    }

    @Override
    protected void initRecyclerView() {
        recyclerGoodsList.setHasFixedSize(true);
        //布局方式
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //item间隔
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10006, 0));
        // 懒加载启用条件：视图被创建
        isPrepared = true;
        lazyLoad();

        //下拉刷新监听器设置
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new RushBuyGoodsListPresenter(this);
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
    public TabItem getIndicator() {
        return indicator;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        // This list supplies no floating-button views, so these getters and getEmptyLinearLayout
        // return null. Its empty state comes from getEmptyLayout instead.
        return null;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return null;
    }

    @Override
    public TextView getHintText() {
        return null;
    }

    @Override
    public TextView getSubHintText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields stay null until this bind call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Requires the bundle from newInstance. If "indicator" is absent, indicator becomes null
        // and onVisible would fail on getName().
        indicator = (TabItem) getArguments().getSerializable("indicator");
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // 自定义事件统计
        g.b(getClass().getSimpleName() + "_" + indicator.getName());
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public LinearLayout getEmptyLinearLayout() {
        return null;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field after super.onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibilityFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityFlag = 1;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with 70001 and does not reset the stored position.
        presenter.loadData(70001);
    }
}
