/*
 * Builds the home screen: a ViewPager of four fragments with a custom tab strip, where index 0 is
 * today, 1 the round list, 2 the 9.9 list and 3 the member page. A push cid from the launching
 * intent or a later intent is saved to TodayCidStore and flags isFromPush. onNewIntent reuses the
 * running activity and refreshes the today tab. onKeyDown routes keys to the current tab's static
 * handler.
 */
package com.meltarex.shoppingguide.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.meltarex.shoppingguide.cache.settings.TodayCidStore;
import com.meltarex.shoppingguide.model.RushBuyRoundBean;
import com.meltarex.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.meltarex.shoppingguide.ui.fragment.base.BaseFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.meltarex.shoppingguide.ui.widget.HackyViewPager;
import com.meltarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.meltarex.shoppingguide.ui.widget.tablayout.TabItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：今日、咚咚抢、9.9、会员 四个标签页。push 以 intent 的 "cid" 带来今日分类，
 * 今日标签页加载完分类后打开它。
 */
public class IndexActivity extends FragmentActivity {

    public static final String EXTRA_PUSH_CID = "cid";

    /**
     * 是否由 push 打开
     */
    public static boolean isFromPush = false;

    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the layout and fragments are created, so the cid is stored before any
        // tab fragment exists.
        savePushCid(getIntent());
        setContentView(R.layout.activity_index);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.tab_index);

        // Both arrays are indexed in step with the fragment list, so each needs at least four
        // entries. tabTags[1] goes unused because the round tab gets an empty RushBuyRoundBean.
        String[] tabNames = getResources().getStringArray(R.array.index_tab_name);
        String[] tabTags = getResources().getStringArray(R.array.index_tab_tag);
        List<BaseFragment> fragments = Arrays.asList(
                IndexTodayNewsFragment.newInstance(tabTags[0]),
                IndexDdqListFragment.newInstance(new RushBuyRoundBean()),
                IndexNineNineFragment.newInstance(tabTags[2]),
                IndexPersonalFragment.newInstance(tabTags[3]));
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(Arrays.asList(tabNames), fragments);
        // 四个页面常驻，切换标签不销毁视图
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(adapter);

        List<TabItem> tabItems = new ArrayList<>();
        for (int n = 0; n < tabNames.length; n++) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(tabNames[n]);
            tabItem.setName(tabTags[n]);
            tabItems.add(tabItem);
        }
        tabLayout.setupWithViewPager(viewPager, tabItems);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent);
        // A push jumps to tab 0 without animation and refreshes everything there. Any other new
        // intent only refreshes the today tab's top part.
        if (savePushCid(intent)) {
            viewPager.setCurrentItem(0, false);
            IndexTodayNewsFragment.refreshPresenterAll();
        } else {
            IndexTodayNewsFragment.refreshPresenterTop();
        }
    }

    /**
     * Returns true when the intent carries a string cid. An intent without one leaves the store
     * and isFromPush untouched.
     */
    private boolean savePushCid(Intent intent) {
        String cid = intent.getStringExtra(EXTRA_PUSH_CID);
        if (cid != null) {
            TodayCidStore.saveTodayCid(getApplicationContext(), cid);
            // isFromPush is static, so it outlives this activity instance, and the code here only
            // ever sets it to true.
            isFromPush = true;
        }
        return cid != null;
    }

    /**
     * 返回键交给当前标签页处理：今日页先收起分类面板，其余情况退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int tab = viewPager.getCurrentItem();
        // Tab 1 has no handler and yields false. A true result is honoured only for the back key,
        // so other keys always reach super even though the tab's handler still ran.
        boolean handled = tab == 0 ? IndexTodayNewsFragment.handleBackKey(keyCode, event)
                : tab == 2 ? IndexNineNineFragment.isNotBackKey(keyCode, event)
                : tab == 3 && IndexPersonalFragment.isNotBackKey(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
