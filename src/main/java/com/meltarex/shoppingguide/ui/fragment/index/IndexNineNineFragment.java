/*
 * Shows a page with two tabs, each backed by a NineNineListFragment, with a tab strip inflated
 * into the bound tab container and linked to the view pager. onCreateView binds the annotated
 * fields with ButterKnife, and onDestroyView unbinds them. inflateViews inflates the root layout
 * and stores the floating-button views in static fields, which other classes read through the
 * static getters. onVisible and onInvisible switch the shared static pageShown flag.
 */
package com.meltarex.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.meltarex.shoppingguide.ui.fragment.NineNineListFragment;
import com.meltarex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.meltarex.shoppingguide.ui.widget.tablayout.TabItem;
import com.meltarex.shoppingguide.util.logging.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private CustomTabLayout tabLayout;
    private BaseChildFragmentAdapter pagerAdapter;
    private List<TabItem> tabItems = new ArrayList<>();
    private String[] tabNames;
    private List<BaseChildFragment> childFragments = new ArrayList<>();

    /**
     * Static, so it is one flag for all instances: onVisible sets it true, and onInvisible sets it
     * false only once the fragment is initialized.
     */
    public static boolean pageShown = false;

    /**
     * These hold the views from the most recent inflateViews call, and each new inflation
     * overwrites them; before the first call every getter returns null.
     */
    private static RelativeLayout floatBtnLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;
    private static LinearLayout floatBtnToTopLayout;
    private static LinearLayout floatBtnNumLayout;

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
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

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * The event argument is not read. KEYCODE_BACK gives false, and any other code, such as
     * KEYCODE_MENU, gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }


    /**
     * The tag is stored in the arguments bundle under the key "tag".
     */
    public static IndexNineNineFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // isInitialized comes from the base class, so a page hidden before it was set up leaves
        // pageShown unchanged.
        if (isInitialized) {
            LogUtil.log("IndexNineNineFragment_onInvisible---END->tab_nine");
            pageShown = false;
        }
    }

    @Override
    protected void setupTabs() {
        // The tab layout is inflated with attachToRoot false and then added explicitly, so it gets
        // layout params from tab without being attached twice.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // The array needs at least two entries, because two pages are built from indexes 0 and 1.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> tabNamesList = Arrays.asList(tabNames);
        // The adapter gets its titles and pages before it is set on the pager, so the pager can
        // ask it for pages right away.
        pagerAdapter.setData(tabNamesList, childFragments);
        viewpager.setAdapter(pagerAdapter);
        // One TabItem is made per name, in the same order as the names passed to the adapter, so
        // tab positions line up with pages.
        for (String tabName : tabNamesList) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(tabName);
            tabItems.add(tabItem);
        }
        // The adapter must be set first, because the tab strip is linked to a pager that already
        // has its pages.
        tabLayout.setupWithViewPager(viewpager, tabItems);
        // With a limit of 2 and two pages, neither page is torn down when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this binding runs on the view returned by the base
        // class.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        pageShown = true;
        LogUtil.log("IndexNineNineFragment_onVisible--START-->tab_nine");
        LogUtil.log("STAT_LOG_TAG-->");
        NineNineListFragment.noOp();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);

        // Each lookup is cast to its expected widget type; an id that is missing from
        // fragment_index_nine_nine would leave the static field null.
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("IndexNineNineFragment_onStart---->tab_nine");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the four bound fields, but the static floating-button references set in
        // inflateViews stay as they are.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexNineNineFragment_onPause---->tab_nine");
    }


}
