/*
 * Checks the index screen end to end under Robolectric. The tab strip must hold four titled tabs.
 * Clicking each tab moves the ViewPager, marks that tab selected and creates the matching fragment
 * with a view. Destroying the activity must detach the fragments.
 */
package com.meltarex.shoppingguide.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.meltarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsWithFourTabsAndCreatesEachTabViewAndDetachesThemOnFinish() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // The tab views sit one level down, inside tab_index's first child.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(0);
        String[] titles = {"今日", "咚咚抢", "9块9", "会员"};
        assertEquals(4, tabStrip.getChildCount());
        Class<?>[] types = {IndexTodayNewsFragment.class, IndexDdqListFragment.class,
                IndexNineNineFragment.class, IndexPersonalFragment.class};
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_index);
        for (int n = 0; n < 4; n++) {
            TextView tab = (TextView) tabStrip.getChildAt(n);
            assertEquals(titles[n], tab.getText().toString());
            tab.performClick();
            // Idling lets work posted by the page change, such as fragment transactions, run
            // before the checks.
            shadowOf(getMainLooper()).idle();
            assertEquals(n, pager.getCurrentItem());
            assertTrue(tab.isSelected());
            // Indexing by n assumes the fragment manager lists the pages in page order.
            Fragment page = activity.getSupportFragmentManager().getFragments().get(n);
            assertTrue(types[n].isInstance(page));
            assertNotNull(page.getView());
        }
        // Held in a local so it can still be checked once the activity is gone.
        Fragment nineNine = activity.getSupportFragmentManager().getFragments().get(2);
        activity.finish();
        // The controller drives pause, stop and destroy in turn after finish.
        controller.pause().stop().destroy();
        assertFalse(nineNine.isAdded());
    }
}
