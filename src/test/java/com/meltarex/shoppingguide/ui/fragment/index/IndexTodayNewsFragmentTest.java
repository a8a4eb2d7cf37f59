package com.meltarex.shoppingguide.ui.fragment.index;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.GoodsServerRule;
import com.meltarex.shoppingguide.ui.fragment.DiscountListFragment;
import com.meltarex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static com.meltarex.shoppingguide.GoodsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {

    @Rule
    public GoodsServerRule server = new GoodsServerRule();

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    private IndexActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs().getChildCount() > 0;
            }
        });
        return activity;
    }

    private ViewGroup tabs() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /** Runs the frames that play the panel's animations, as the screen would. */
    private void playAnimations() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int n = 0; n < 30; n++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        playAnimations();
    }

    @Test
    public void showsTheServersCategoriesAndHotWordAndSearchesIt() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        String[] titles = {"精选", "女装", "男装", "美食", "美妆", "居家"};
        assertEquals(titles.length, tabs().getChildCount());
        for (int n = 0; n < titles.length; n++) {
            assertEquals(titles[n], ((TextView) tabs().getChildAt(n)).getText().toString());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_index_title_logo).getVisibility());
        TextView hotWord = (TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc);
        assertEquals("羽绒服", hotWord.getText().toString());

        activity.findViewById(R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("羽绒服", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void panelPicksACategoryAndBackClosesItBeforeLeaving() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        View panel = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        shadowOf(getMainLooper()).idle();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("美食", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        assertEquals(3, pager().getCurrentItem());
        playAnimations();
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        playAnimations();
        pressBack();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushWithACategoryIdOpensItsPage() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("cid", "4"));
        assertEquals(4, pager().getCurrentItem());
        assertFalse(IndexActivity.isFromPush);

        controller.newIntent(new Intent().putExtra("cid", "2"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager().getCurrentItem() == 2;
            }
        });
    }

    @Test
    public void refreshAfterTheCategoriesChangedShowsEachPagesNewCategory() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("cid", "3"));
        assertEquals(3, pager().getCurrentItem());
        server.server.categories.remove(2);
        controller.newIntent(new Intent().putExtra("cid", "4"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) tabs().getChildAt(3)).getText().toString().equals("美妆") && pager().getCurrentItem() == 3;
            }
        });
        DiscountListFragment shown = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page != null && page.isAdded() && !page.isDetached() && page.getUserVisibleHint()) {
                shown = (DiscountListFragment) page;
            }
        }
        assertEquals(4, shown.getCategoryId());
        final RecyclerView list = shown.getRecyclerView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals(GoodsServerRule.get("api/goods?cid=4").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("title"),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
    }

    private void waitForAd(final int visibility) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.drag_float_view_index_ad).getVisibility() == visibility;
            }
        });
    }

    @Test
    public void floatAdFollowsTheConfigOpensItsPageAndCloses() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        waitForAd(View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.findViewById(R.id.image_float_index_ad).getWidth(), activity.findViewById(R.id.drag_float_view_index_ad).getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_web_effects_bac).getVisibility());
        assertEquals("http://localhost:8686/page/effects.html",
                shadowOf((WebView) activity.findViewById(R.id.web_wg_index_effects)).getLastLoadedUrl());

        server.server.config.setProperty("float_ad_page", "");
        controller.newIntent(new Intent().putExtra("cid", "1"));
        waitForAd(View.GONE);
        server.server.config.setProperty("float_ad_page", "ad.html");
        controller.newIntent(new Intent().putExtra("cid", "1"));
        waitForAd(View.VISIBLE);

        activity.findViewById(R.id.image_float_index_ad).performClick();
        assertEquals("http://localhost:8686/page/ad.html", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.drag_float_view_index_ad).getVisibility());
    }

    @Test
    public void failedCategoryLoadShowsTheErrorLayoutAndReloadLoads() throws Exception {
        server.stop();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final View error = activity.findViewById(R.id.linear_error_reload);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        server.start();
        error.findViewById(R.id.btn_error_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs().getChildCount() == 6;
            }
        });
    }
}
