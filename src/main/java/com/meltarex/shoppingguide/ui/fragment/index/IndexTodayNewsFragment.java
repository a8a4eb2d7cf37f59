/*
 * Drives the home screen's "today" tab: it inflates the layout, hands its views to a presenter,
 * and runs an expandable category panel above a view pager. Most views and the presenter live in
 * static fields, written by inflateViews and createPresenter. Static methods such as
 * refreshPresenterAll, restoreSavedPage and handleBackKey read those fields, so they only work
 * after those two have run, and a newer instance overwrites what an older one stored. The panel's
 * open state is kept in deployState and changed by toggleDeployPanel, which also plays rotate and
 * pop animations. The presenter reads the views back through the IndexFragmentView getters.
 */
package com.meltarex.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.cache.settings.TodayCidStore;
import com.meltarex.shoppingguide.model.db.Today_Classify;
import com.meltarex.shoppingguide.presenter.fpresenter.IndexTodayPresenter;
import com.meltarex.shoppingguide.ui.activity.IndexActivity;
import com.meltarex.shoppingguide.ui.fragment.callback.IndexFragmentView;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.widget.DragFloatView;
import com.meltarex.shoppingguide.ui.widget.HackyViewPager;
import com.meltarex.shoppingguide.ui.widget.MyGridView;
import com.meltarex.shoppingguide.ui.widget.XWebView;
import com.meltarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.meltarex.shoppingguide.util.logging.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexFragmentView {

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * Found inside the custom tab view that initViews inflates, so it is null before initViews
     * runs.
     */
    private CustomTabLayout tabLayout;
    /**
     * Static so the static refresh and restore methods can reach it; each createPresenter call
     * replaces it for every instance.
     */
    private static IndexTodayPresenter presenter;
    /**
     * 文本显示
     */
    private static TextView currentNumText;
    private static TextView totalNumText;
    /**
     * 浮动按钮数量弹层
     */
    private static LinearLayout floatBtnNumLayout;
    /**
     * 置顶按钮
     */
    private static LinearLayout floatBtnToTopLayout;
    private static RelativeLayout floatBtnLayout;
    /**
     * 分割线
     */
    private static View cutLine;
    private static LinearLayout todayPopLayout;
    /**
     * 展开按钮
     */
    private static ImageView deployArrowImage;
    /**
     * 展开
     */
    private static MyGridView deployGrid;
    private static Animation rotateAnimation;
    private static Animation popAnimation;
    private static Animation dismissAnimation;
    //选择的分类
    private static TextView chosenTypeText;
    //弹层关闭按钮
    private static View popCloseView;
    /**
     * 0 while the category panel is closed and 1 once toggleDeployPanel has opened it; the deploy
     * button's click handler picks open or close from this value.
     */
    private static int deployState;
    private VisibilityListener visibilityListener;
    public static HackyViewPager viewPager;
    private static LinearLayout titleTodayNewLayout;
    /**
     * Becomes true only when restoreSavedPage runs a push-driven restore, and is reset to false in
     * onDestroyView.
     */
    public static boolean isDeployed = false;

    public static View getCutLine() {
        return cutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Stores tag under the key "tag" in the arguments bundle, so it survives the framework
     * recreating the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPrepare() {

    }


    /**
     * 刷新
     */
    public static void refreshPresenterTop() {
        // Reloads only the tab data, whereas refreshPresenterAll also sets up the title bar again
        // and reloads the floating ad.
        presenter.loadTabData();
    }

    /**
     * 刷新
     */
    public static void refreshPresenterAll() {
        presenter.initTitleBar();
        presenter.loadTabData();
        presenter.loadFloatAd();
    }

    /**
     * 还原 点击 push 的 分类
     */
    public static void restoreSavedPage() {
        // Restoration runs only when the panel view exists, meaning inflateViews has run, and the
        // activity has flagged a launch from a push.
        isDeployed = todayPopLayout != null && IndexActivity.isFromPush;
        if (isDeployed) {
            toggleDeployPanel(false);
            List<Today_Classify> todayClassifyList = new ArrayList<>();
            // Without a presenter list the local list stays empty, so size() below is safe and the
            // page stays 0.
            if (IndexTodayPresenter.todayClassifyList != null) {
                todayClassifyList = IndexTodayPresenter.todayClassifyList;
            }
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String originalTodayCid = TodayCidStore.getTodayCid(activity.getApplicationContext());
                // Pages are offset by one from list positions, and the last matching entry wins.
                // With cids 5, 9, 12 and a stored cid of "9", n is 1 and currentPage becomes 2;
                // with no match the pager goes to page 0.
                for (int n = 0; n < todayClassifyList.size(); n++) {
                    if ((todayClassifyList.get(n).getCid() + "").equals(originalTodayCid)) {
                        currentPage = n + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Clearing the flag before switching pages makes any later call do nothing until the
            // activity sets the flag again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);

        }
    }

    /**
     * Closes the panel before moving the pager; the grid position is used directly as the pager
     * index.
     */
    private void selectPage(int position) {
        toggleDeployPanel(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 处理 返回键
     *
     * @param keyCode
     * @param event
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true, consuming the event, when the key is not back or when back closes the open
        // panel. Returns false only for back with the panel hidden, leaving the event to the
        // caller. Requires inflateViews to have run, since todayPopLayout is read without a null
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (todayPopLayout.isShown()) {
                toggleDeployPanel(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化 分类
     */
    private void initDeployGrid() {
        // Asks the presenter to fill the grid each time the panel opens, then sets the item
        // listener, replacing any earlier one.
        presenter.loadDeployGrid();
        //选择选项
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectPage(position);
                // Hides the floating button group again after a pick, as opening the panel also
                // does.
                floatBtnLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // initViews registers this listener only on the search row, so any other id falls through.
        switch (view.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClicked();
                break;
        }
    }

    /**
     * 搜索
     */
    private void onSearchClicked() {
        // Passes the activity and two event strings to an external call, then closes the panel and
        // hands off to the presenter's search.
        com.xckj.stat.sdk.b.g.a(activity, "linear_click_index_to_search", "index_to_search");
        toggleDeployPanel(false);
        presenter.toSearch();
    }

    //点击 展开/收起 分类
    private static void toggleDeployPanel(boolean expand) {
        // Opening calls reset() on rotateAnimation, so that field must already hold an animation;
        // the deploy button's handler loads one just before calling here.
        if (expand) {
            rotateAnimation.reset();
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployArrowImage.startAnimation(rotateAnimation);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            todayPopLayout.startAnimation(popAnimation);
            chosenTypeText.setVisibility(View.VISIBLE);
            deployState = 1;
            floatBtnLayout.setVisibility(View.GONE);
        } else {
            // Closing acts only while the panel is showing, so a repeated close does nothing. The
            // panel becomes GONE only when the dismiss animation ends, so isShown stays true while
            // it plays.
            if (todayPopLayout.isShown()) {
                rotateAnimation.reset();
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                deployArrowImage.startAnimation(rotateAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                todayPopLayout.startAnimation(popAnimation);
                dismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The state drops to 0 at once, before the animation finishes, so from this point
                // the deploy button treats the panel as closed.
                deployState = 0;
            }
        }
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated with the frame as parent but not attached by the inflater;
        // addView attaches it, and tabLayout is then found inside it.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // These calls come after tabLayout is assigned, so getTabLayout returns it from here on.
        presenter.initTitleBar();
        presenter.loadTabData();
        presenter.loadFloatAd();
        presenter.initWebEffects();
        //搜索点击
        linearTitleTodayRec.setOnClickListener(this);
        // Resets the shared state to closed, since an earlier instance may have left it at 1.
        deployState = 0;
        //关闭 分类
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDeployPanel(false);
            }
        });
        todayPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDeployPanel(false);
            }
        });
        //展开、收起
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading an animation here keeps rotateAnimation non-null for the reset() call
                // inside toggleDeployPanel.
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployArrowImage.setAnimation(rotateAnimation);
                if (deployState == 0) {
                    initDeployGrid();
                    toggleDeployPanel(true);
                } else if (deployState == 1) {
                    toggleDeployPanel(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Transparent, so the layout behind shows through the web view.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The client keeps this fragment as its owner.
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));

    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        // The listener is told only when one has been set.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // isPrepared comes from BaseFragment; the end log is skipped until it is true.
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }

    }


    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static views below come from this layout by direct lookup rather than through the
        // binder, so unbind does not clear them.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployArrowImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLine = rootView.findViewById(R.id.view_cut_line);

    }


    /**
     * Receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void createPresenter() {
        // Replaces the shared static presenter with one tied to this instance.
        presenter = new IndexTodayPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs against the view the base class returns; the bound fields stay null until
        // then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields only; the static views set in inflateViews keep their
        // values.
        ButterKnife.unbind(this);
        // Overwrites the stored today cid with "-1", the value restoreSavedPage later compares
        // against each classify cid.
        TodayCidStore.saveTodayCid(activity.getApplicationContext(), "-1");
        isDeployed = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");

    }

    /**
     * The getters from here down implement IndexFragmentView, giving the presenter the views this
     * fragment bound or looked up; the bound ones return null after onDestroyView.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getDeployGrid() {
        return deployGrid;
    }
}
