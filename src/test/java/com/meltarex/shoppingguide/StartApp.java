/*
 * Runs as a JUnit test only so that Robolectric can host the activity; it asserts nothing. The
 * server is started by hand instead of as a rule, so a busy port can be tolerated. The tab views
 * are the children of tab_index's first child. After a fixed settling period, print walks the
 * decor view depth-first and outputs the visible texts.
 */
package com.meltarex.shoppingguide;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the goods server (unless one already runs), opens
 * IndexActivity from the launcher under Robolectric, selects the tab -Dtab names (0 to 3) and
 * prints the texts the screen shows. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GoodsServerRule server = new GoodsServerRule();
        try {
            // A BindException means another process already holds the port, and this run then
            // talks to that server.
            server.start();
        } catch (BindException e) {
            System.out.println("Using the goods server already on port " + GoodsServerRule.PORT);
        }
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(0);
        // Integer.getInteger falls back to 0 when the property is absent or not an integer.
        tabs.getChildAt(Integer.getInteger("tab", 0)).performClick();
        // 100 rounds of 20 ms looper time plus 20 ms of real sleep, about 2 s, let background
        // loads post their results; nothing waits on a specific condition.
        for (int n = 0; n < 100; n++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
        // After a BindException the rule's field stayed null, so stop leaves the other server
        // running.
        server.stop();
    }

    private static void print(View view) {
        // Returning here skips a hidden or off-screen view together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty texts are printed, one per line, in layout-tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n));
            }
        }
    }
}
