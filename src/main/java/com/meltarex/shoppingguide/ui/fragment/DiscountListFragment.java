/*
 * Shows one category of discounted goods as a vertical pull-to-refresh list, with its own loading,
 * error and empty views. newInstance stores the category id and banner in the arguments,
 * inflateContentView reads them back, and initViews sets up the list and marks the fragment
 * prepared. Loading waits for lazyLoad, which acts only when the page is both visible and
 * prepared, and hands the work to a DiscountPresenter. The presenter reaches this fragment's
 * views, and the host activity's shared layouts, through the DiscountListView getters. A pull on
 * the swipe layout asks the presenter to reload.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.presenter.fpresenter.DiscountPresenter;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.DiscountListPresenter;
import com.meltarex.shoppingguide.ui.activity.DiscountActivity;
import com.meltarex.shoppingguide.ui.fragment.callback.DiscountListView;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;
import com.meltarex.shoppingguide.util.SpaceItemDecoration;
import com.meltarex.shoppingguide.util.logging.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class DiscountListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, DiscountListView {

    /**
     * Static, so one value is shared by every instance of this class. onResume() sets it to 1 and onPause()
     * sets it to 0, and the last call from any instance wins.
     */
    public static int resumed = 0;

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
     * Built in createPresenter. lazyLoad and onRefresh use it without a null check, so
     * createPresenter must have run before either one is reached.
     */
    private DiscountListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Stays -1 until inflateContentView copies the "cid" argument in; onShow puts it into the
     * tracked page name.
     */
    private int categoryId = -1;
    private String banner = "";
    /**
     * The host, when it is a DiscountActivity; null when the today page hosts this list.
     */
    DiscountActivity activity;

    private int page = 0;

    public static DiscountListFragment newInstance(int cid, String cBanner) {
        Bundle args = new Bundle();
        // cid is autoboxed to an Integer and stored as a Serializable. getInt in
        // inflateContentView accepts the boxed value and reads it back as an int.
        args.putSerializable("cid", cid);
        args.putSerializable("cBanner", cBanner);
        DiscountListFragment fragment = new DiscountListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Visibility can change before the views exist. Both the page tracking and the presenter's
        // visibility flag are skipped until then.
        if (isViewCreated) {
            // The page name is a fixed text prefix followed by the category id; for example, id 12
            // gives the prefix plus "12". onHide closes this page with pageEnd.
            StatAgent.pageStart("折上折_" + categoryId);
            LogUtil.log("DiscountListFragment_onVisible---->" + categoryId);
            if (presenter != null) {
                presenter.setVisible(true);
            }
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        if (isViewCreated) {
            if (presenter != null) {
                presenter.setVisible(false);
            }
            StatAgent.pageEnd();
        }
    }

    // Loads only once the page is visible and its views are set up.
    @Override
    protected void lazyLoad() {
        LogUtil.log("DiscountListFragment_lazyLoad--isVisible-->" + isVisible);
        if (!isVisible || !isPrepared) {
            return;
        }

        // Position 1 is set before the branch, so a first load starts from it. On a return visit,
        // the else branch overwrites it with the list's current first visible item.
        presenter.setPosition(1);

        if (recyclerGoodsList != null) {
            // A missing adapter means nothing has been shown yet, so this is a first load.
            // Otherwise the list keeps its data and only the position is passed on. Nothing loads
            // while mActivity is null.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.prepare();
                    // prepare runs before loadData. A first load passes 70004, while onRefresh
                    // passes 70001.
                    presenter.loadData(70004);
                }
            } else {
                presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled only from this point on. initViews dereferences
        // recyclerGoodsList and mSwipeToLoadLayout, so it depends on this bind having happened.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Requires the arguments bundle set by newInstance. getString returns null if "cBanner"
        // was never put.
        int cid = getArguments().getInt("cid");
        banner = getArguments().getString("cBanner");
        categoryId = cid;
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10015, 10));

        // Must be set before the lazyLoad call below, or its guard returns. Any lazyLoad that
        // arrives earlier returns without loading, and this call makes up for it.
        isPrepared = true;

        lazyLoad();

        // From here on, a pull on mSwipeToLoadLayout reaches onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void createPresenter() {
        presenter = new DiscountPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-evaluated on every attach. A host that is not a DiscountActivity leaves the field
        // null, and the three activity-layout getters then return null.
        activity = context instanceof DiscountActivity ? (DiscountActivity) context : null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = 1;
    }

    @Override
    public Activity getHostActivity() {
        // Returns mActivity from the base class, not the activity field. That field is null for
        // hosts other than DiscountActivity.
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }


    @Override
    public String getBanner() {
        return banner;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }


    @Override
    public RelativeLayout getActivityEmptyLayout() {
        // Callers must handle null here and in the two getters below whenever the host is not a
        // DiscountActivity.
        return activity == null ? null : activity.getEmptyLayout();
    }

    @Override
    public LinearLayout getActivityLoadingLayout() {
        return activity == null ? null : activity.getLoadingLayout();
    }

    @Override
    public LinearLayout getActivityErrorLayout() {
        return activity == null ? null : activity.getErrorLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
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
}
