/*
 * Shows the goods of one rush-buy round as a vertical pull-to-refresh list, with its own loading,
 * error and empty views. newInstance stores the round bean in the arguments, inflateContentView
 * reads it back, and initViews sets up the list and marks the fragment prepared before trying the
 * first load. lazyLoad and onRefresh hand loading to an IndexDdqPresenter, which reads the round
 * and the views back through the RushBuyListView getters. The title, subtitle and activity-level
 * layout getters all return null, so only this fragment's own views are offered.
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
import com.meltarex.shoppingguide.model.RushBuyRoundBean;
import com.meltarex.shoppingguide.presenter.fpresenter.IndexDdqPresenter;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.fragment.callback.RushBuyListView;
import com.meltarex.shoppingguide.ui.widget.BetterRecyclerView;
import com.meltarex.shoppingguide.util.SpaceItemDecoration;
import com.meltarex.shoppingguide.util.logging.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class IndexDdqListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, RushBuyListView {


    /**
     * This field is separate from DiscountListFragment.resumed. onResume() sets it to 1 and onPause() sets it
     * to 0, shared across every instance of this class.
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
     * Created in createPresenter. lazyLoad and onRefresh use it without a null check, so it must
     * exist before the views are prepared.
     */
    private RushBuyListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean, so getRound and onShow have an object before the arguments are
     * read. inflateContentView then replaces it with the argument's value.
     */
    private RushBuyRoundBean round = new RushBuyRoundBean();

    private int page = 0;

    public static IndexDdqListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        // putSerializable only accepts a Serializable, so RushBuyRoundBean must implement it.
        args.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // onHide uses the same guard, so pageEnd only follows a pageStart made under it.
        if (!isViewCreated) {
            return;
        }
        // The page name is the class's simple name, an underscore and the round's show value, such
        // as IndexDdqListFragment_ followed by that value.
        StatAgent.pageStart(this.getClass().getSimpleName() + "_" + round.getRound_show());
    }

    @Override
    protected void onHide() {
        super.onHide();
        if (isViewCreated) {
            StatAgent.pageEnd();
        }
    }

    // Loads only once the page is visible and its views are set up.
    @Override
    protected void lazyLoad() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisible);
        if (!isVisible || !isPrepared) {
            return;
        }

        // Position starts at 1. If the list already has an adapter, the else branch replaces it
        // with the first visible item.
        presenter.setPosition(1);

        // recyclerGoodsList is dereferenced here with no check, so isPrepared being true also has
        // to mean the views are bound.
        if (recyclerGoodsList.getAdapter() == null) {
            if (mActivity != null) {
                presenter.prepare();
                // A first load runs prepare and then loadData with 70004. It is skipped while
                // mActivity is null.
                presenter.loadData(70004);
            }
        } else {
            presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled once the base class has produced the view. initViews reads
        // them, so it relies on this bind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Requires the arguments from newInstance. A missing "rushBuyRound" key leaves round null,
        // and onShow then dereferences it.
        this.round = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10006, 0));

        // Set before the lazyLoad below, so its guard passes once the page is also visible. An
        // earlier lazyLoad returned without loading.
        isPrepared = true;

        lazyLoad();

        // Only after this does a pull on the swipe layout reach onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001, which differs from the 70004 used by the first load in
        // lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        // Keeps no reference to the host, in line with the activity-level getters below returning
        // null.
        super.onAttach(context);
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
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRound() {
        return round;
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
        // This getter, the two below it and getActivityErrorLayout all return null, so the
        // presenter must handle null for each of them.
        return null;
    }

    @Override
    public LinearLayout getActivityLoadingLayout() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public LinearLayout getActivityErrorLayout() {
        return null;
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
