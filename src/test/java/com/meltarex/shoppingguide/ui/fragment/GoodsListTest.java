/*
 * Exercises the goods lists against the running stub server. It covers the discount activity's
 * banner, refresh, and error with reload, the rush-buy tab and activity, sorting and the shared
 * floating buttons of the 9.9 list, and paging and the float of the today list. Lists are found by
 * swipe_target, every background load is awaited with waitUntil, and expected goods come from the
 * server's own JSON through GoodsServerRule.get. Fixed values are used only where the stub data is
 * named.
 */
package com.meltarex.shoppingguide.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.GoodsServerRule;
import com.meltarex.shoppingguide.ui.activity.DiscountActivity;
import com.meltarex.shoppingguide.ui.activity.IndexActivity;
import com.meltarex.shoppingguide.ui.activity.RushBuyActivity;
import com.meltarex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.meltarex.shoppingguide.GoodsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /**
     * The rule starts a fresh server before every test, so a test that stops it leaves nothing
     * behind for the next.
     */
    @Rule
    public GoodsServerRule server = new GoodsServerRule();

    private static String title(RecyclerView list, int child) {
        // Reads the goods title of a laid-out child by child index, not adapter position; child 0
        // can be a banner row.
        return ((TextView) list.getChildAt(child).findViewById(R.id.tv_goods_title)).getText().toString();
    }

    private static Callable<Boolean> loaded(final RecyclerView list) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires more than one child, because a list can show a banner row first, so a
                // single child does not prove that goods arrived.
                return list.getAdapter() != null && list.getChildCount() > 1;
            }
        };
    }

    private static Callable<Boolean> holds(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the adapter's count, which includes items not laid out on screen.
                return list.getAdapter().getItemCount() == count;
            }
        };
    }

    private static RecyclerView listOf(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.swipe_target);
    }

    private static void assertShowsServerGoods(RecyclerView list, String query) throws Exception {
        // Fetches the same query from the server directly, so the expectations follow the stub
        // data instead of hard-coding it.
        JSONArray expected = GoodsServerRule.get("api/goods?" + query).getJSONObject("data").getJSONArray("list");
        assertEquals(expected.length(), list.getAdapter().getItemCount());
        // Only the first title is compared, and JSON index 0 lines up with child 0 only for lists
        // without a banner row.
        assertEquals(expected.getJSONObject(0).getString("title"), title(list, 0));
    }

    @Test
    public void discountListShowsItsCategoryUnderTheBannerAndRefreshes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class)
                .putExtra("cid", 3).putExtra("cBanner", "美食节");
        DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitUntil(loaded(list));
        assertEquals(9, list.getAdapter().getItemCount());
        // With cBanner set, child 0 is a plain TextView showing the banner and goods start at
        // child 1.
        assertEquals("美食节", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("坚果礼盒", title(list, 1));

        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        // The layout is marked refreshing first, so the wait below can see the fragment clear it
        // when the reload finishes.
        swipe.setRefreshing(true);
        ((DiscountListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // A pull refresh must not bring up the full-screen loading layout.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        // The refresh replaced the items rather than appending them, so the count is still 9.
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadShowsTheErrorLayoutAndReloadShowsTheList() throws Exception {
        // Stopping the server before the activity starts makes the first request fail to connect.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class).putExtra("cid", 1);
        final DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class, intent).setup().get();
        final View error = activity.findViewById(R.id.linear_error_reload);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());

        // Restarted on the same port before the reload click, so the retry succeeds.
        server.start();
        activity.findViewById(R.id.btn_error_reload).performClick();
        // Checked right after the click with no idling, so the error layout must hide
        // synchronously.
        assertEquals(View.GONE, error.getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitUntil(loaded(list));
        assertShowsServerGoods(list, "cid=1");
    }

    @Test
    public void rushBuyTabOfTheIndexShowsTheCurrentRound() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView list = listOf(activity.getSupportFragmentManager().getFragments().get(1));
        waitUntil(loaded(list));
        // The expected round comes from the server's currentRound, with ':' percent-encoded as %3A
        // to form the query string.
        assertShowsServerGoods(list, "round=" + server.server.currentRound().replace(":", "%3A"));
    }

    @Test
    public void rushBuyActivityShowsARoundATabAndTheRoundsGoods() throws Exception {
        final RushBuyActivity activity = Robolectric.setupActivity(RushBuyActivity.class);
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_rush_buy)).getChildAt(0);
        // Round tabs exist only after the rounds request answers, so the test waits for at least
        // one.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getChildCount() > 0;
            }
        });
        JSONArray rounds = GoodsServerRule.get("api/rounds").getJSONObject("data").getJSONArray("list");
        assertEquals(rounds.length(), tabs.getChildCount());
        // Each tab shows its round's round_show text, in the server's order.
        assertEquals(rounds.getJSONObject(1).getString("round_show"), ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        // Lets the page change settle before the visible page is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // The pager may hold neighbouring pages too; the selected one is whichever has a true
            // user-visible hint.
            if (page.getUserVisibleHint()) {
                list = listOf(page);
            }
        }
        waitUntil(loaded(list));
        assertShowsServerGoods(list, "round=" + rounds.getJSONObject(1).getString("round").replace(":", "%3A"));
    }

    @Test
    public void nineNineListSortsByThePickedOrderAndCountsWhileScrolling() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(0)).getChildAt(2).performClick();
        Fragment nineNine = activity.getSupportFragmentManager().getFragments().get(2);
        // The 9.9 page nests its own list fragments, and child 0 belongs to its first sub-tab.
        final RecyclerView list = listOf(nineNine.getChildFragmentManager().getFragments().get(0));
        waitUntil(loaded(list));
        // The tag value is given percent-encoded, as it has to appear in a URL.
        assertShowsServerGoods(list, "tag=9%E5%9D%979");

        ViewGroup orderView = (ViewGroup) nineNine.getView().findViewById(R.id.order_view_nine_nine_list);
        // Child 3 of the order view is the option whose server query is order=price.
        orderView.getChildAt(3).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the known first item of the price order before comparing against the
                // server.
                return title(list, 0).equals("高腰牛仔裤");
            }
        });
        assertShowsServerGoods(list, "tag=9%E5%9D%979&order=price");

        // After a 400-pixel jump, the float layout and the to-top button must both show.
        list.scrollBy(0, 400);
        assertEquals(View.VISIBLE, IndexNineNineFragment.getFloatBtnLayout().getVisibility());
        assertEquals(View.VISIBLE, IndexNineNineFragment.getFloatBtnToTopLayout().getVisibility());
        // During a smooth scroll the counter replaces the to-top button: the total is 16 and the
        // current index is past 2.
        list.smoothScrollBy(0, 100);
        assertEquals(View.VISIBLE, IndexNineNineFragment.getFloatBtnNumLayout().getVisibility());
        assertEquals(View.GONE, IndexNineNineFragment.getFloatBtnToTopLayout().getVisibility());
        assertEquals("16", IndexNineNineFragment.getTotalNumText().getText().toString());
        assertTrue(Integer.parseInt(IndexNineNineFragment.getCurrentNumText().getText().toString()) > 2);
        // One second of looper time lets the scroll end and the counter hide again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, IndexNineNineFragment.getFloatBtnNumLayout().getVisibility());
        // To-top returns the list to its very start and hides the float layout.
        IndexNineNineFragment.getFloatBtnToTopLayout().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, IndexNineNineFragment.getFloatBtnLayout().getVisibility());
        assertFalse(list.canScrollVertically(-1));

        // 两个 9.9 列表共用浮动按钮：回到滑下去的列表时，浮动按钮重新显示它的状态
        list.scrollBy(0, 400);
        // The 9.9 page's own sub-tab strip, nested one level down like the index tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) nineNine.getView().findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // The second sub-list has not scrolled, so the float hides and the total shows its 8
        // items.
        waitUntil(loaded(listOf(nineNine.getChildFragmentManager().getFragments().get(1))));
        assertEquals(View.GONE, IndexNineNineFragment.getFloatBtnLayout().getVisibility());
        assertEquals("8", IndexNineNineFragment.getTotalNumText().getText().toString());
        // Going back to the first list, which was scrolled by 400 earlier, restores its float and
        // its total of 16.
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, IndexNineNineFragment.getFloatBtnLayout().getVisibility());
        assertEquals("16", IndexNineNineFragment.getTotalNumText().getText().toString());
    }

    @Test
    public void todayListLoadsEveryPageAtItsEndAndDrivesTheTodayFloat() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        // Today is page 0, created by setup without any click.
        final Fragment today = activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Today's child fragment list exists only after it is set up, so the test waits
                // for it before indexing.
                return today.getChildFragmentManager().getFragments() != null;
            }
        });
        DiscountListFragment featured = (DiscountListFragment) today.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = listOf(featured);
        waitUntil(loaded(list));
        // Each scroll to the last item brings one more page of 10. The trailing 40 scrolls to the
        // end once more, so the counter below reads the very last item.
        for (int count : new int[]{10, 20, 30, 40, 40}) {
            waitUntil(holds(list, count));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, IndexTodayNewsFragment.getFloatBtnLayout().getVisibility());
        // At the end, both the current number and the total read 40.
        assertEquals("40", IndexTodayNewsFragment.getCurrentNumText().getText().toString());
        assertEquals("40", IndexTodayNewsFragment.getTotalNumText().getText().toString());
        IndexTodayNewsFragment.getFloatBtnToTopLayout().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, IndexTodayNewsFragment.getFloatBtnLayout().getVisibility());
        assertFalse(list.canScrollVertically(-1));
        // A refresh drops the list back to its first page of 10.
        featured.onRefresh();
        waitUntil(holds(list, 10));

        // DiscountActivity 中的列表不在今日页里，不显示今日页的浮动按钮
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class).putExtra("cid", 0);
        // The float getters are static on IndexTodayNewsFragment, so this checks that a list
        // outside the today page leaves them untouched.
        RecyclerView other = (RecyclerView) Robolectric.buildActivity(DiscountActivity.class, intent).setup().get().findViewById(R.id.swipe_target);
        waitUntil(loaded(other));
        other.scrollBy(0, 400);
        assertEquals(View.GONE, IndexTodayNewsFragment.getFloatBtnLayout().getVisibility());
    }
}
