/*
 * Tests the member tab of the index screen. It covers version and cache display and cache
 * clearing, each row's outgoing intent, sharing, and both update flows against the stub server's
 * version config. It also covers the stretching header. page() starts a fresh IndexActivity and
 * clicks tab 3, storing the activity for started(), which pops the next intent from Robolectric's
 * record of started activities.
 */
package com.meltarex.shoppingguide.ui.fragment.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.GoodsServerRule;
import com.meltarex.shoppingguide.presenter.fpresenter.PersonalPresenterImpl;
import com.meltarex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static com.meltarex.shoppingguide.GoodsServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    @Rule
    public GoodsServerRule server = new GoodsServerRule();

    /**
     * Set by page(); started() reads it, so every test calls page() before checking intents.
     */
    private IndexActivity activity;

    private View page() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_index)).getChildAt(0)).getChildAt(3).performClick();
        // The member page's root view; fragment index 3 assumes the pages are listed in order.
        return activity.getSupportFragmentManager().getFragments().get(3).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Pops the record, so each call returns the next recorded intent, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsVersionCacheSizeAndNewVersionAndClearsTheCache() throws Exception {
        // A 4096-byte file is written to the cache dir before the page opens, so the size reading
        // includes it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.img");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        final View page = page();
        assertEquals("V1.0", text(page, R.id.tv_personal_version_name_old));
        assertEquals("V1.0", text(page, R.id.tv_personal_version_name_pro));
        // Compares against Formatter's own text for 4096 bytes, so the test does not depend on how
        // sizes are formatted.
        assertEquals(Formatter.formatFileSize(activity, 4096), text(page, R.id.tv_personal_cache_size));
        // The new-version hints appear only after the version request completes.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.tv_personal_version_name_notification_old).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_version_name_notification_pro).getVisibility());
        // 1.1.0 is the newer version the stub server reports, against the installed V1.0.
        assertEquals("1.1.0", text(page, R.id.tv_personal_version_name_remind_old));

        page.findViewById(R.id.linear_personal_clear_cache).performClick();
        // Clearing is synchronous: the size reads zero and the file is gone right after the click.
        assertEquals(Formatter.formatFileSize(activity, 0), text(page, R.id.tv_personal_cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void eachRowOpensItsPage() {
        View page = page();
        // Each pair is a row and the string resource that its ACTION_VIEW intent must carry as
        // data.
        int[][] rows = {
                {R.id.linear_personal_foot, R.string.personal_url_foot},
                {R.id.linear_personal_suggestion, R.string.personal_url_suggestion},
                {R.id.linear_personal_service, R.string.personal_url_service},
                {R.id.linear_personal_about_us, R.string.personal_url_about_us},
                {R.id.linear_to_mycar, R.string.personal_url_my_car},
                {R.id.linear_to_myorder, R.string.personal_url_my_order},
                {R.id.linear_to_logistics, R.string.personal_url_logistics},
                {R.id.linear_to_after_sale, R.string.personal_url_after_sale}};
        for (int[] row : rows) {
            page.findViewById(row[0]).performClick();
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(row[1]), intent.getDataString());
        }
        // A separate presenter bound to the same fragment, used to call the open methods directly.
        PersonalPresenterImpl presenter = new PersonalPresenterImpl(
                (IndexPersonalFragment) activity.getSupportFragmentManager().getFragments().get(3));
        presenter.openPage(30001);
        presenter.openOrderPage(20005);
        // Because started() pops, a non-null result here could only come from the two calls above.
        assertNull(started());
    }

    @Test
    public void sharesTheAppsNameAndDownloadAddress() throws Exception {
        page().findViewById(R.id.linear_personal_share).performClick();
        // The chooser appears only after a background step, so the test waits for it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The text joins the app name with the server's download URL on the rule's port.
        assertEquals("购物优选 下载地址：http://localhost:8686/download/shoppingguide-1.1.0.apk",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void oldUpdateShowsTheNewVersionAndOpensItsDownload() throws Exception {
        page().findViewById(R.id.linear_personal_update_old).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The older flow asks the server first and then shows this dialog with the new version's
        // name and notes.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("新增咚咚抢场次提醒；修复已知问题", shadowOf(dialog).getMessage().toString());
        // The positive button opens the download URL as the next started intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://localhost:8686/download/shoppingguide-1.1.0.apk", started().getDataString());
    }

    @Test
    public void proUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        View page = page();
        // The newer flow downloads the package itself and then starts the installer.
        page.findViewById(R.id.linear_personal_update_pro).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // Once the download ends, the status layout is hidden again while its text keeps the last
        // progress, 100%.
        assertEquals(View.GONE, page.findViewById(R.id.linear_download_status).getVisibility());
        assertEquals("正在下载新版本 100%", text(page, R.id.tv_personal_app_update_download_status));
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI, not a file path, hands the package to the installer.
        assertEquals("content", install.getData().getScheme());
        File apk = new File(activity.getFilesDir(), "shoppingguide-1.1.0.apk");
        // A length equal to the stub file shows that the whole body was written to filesDir.
        assertEquals(new File("stubs/server/shoppingguide-1.1.0.apk").length(), apk.length());
    }

    private static void assertToast(String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // Only the latest toast is checked, so callers reset between flows.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothUpdateFlowsSayUpToDateWithoutANewerVersion() throws Exception {
        // Lowering the stub's version_code to 1 before the page loads makes the server offer
        // nothing newer, as the expected toasts show.
        server.server.config.setProperty("version_code", "1");
        View page = page();
        page.findViewById(R.id.linear_personal_update_old).performClick();
        assertToast("已是最新版本");
        // Clears the first toast, so the second wait has to see a new one.
        ShadowToast.reset();
        page.findViewById(R.id.linear_personal_update_pro).performClick();
        assertToast("已是最新版本");
        // Neither flow opened a dialog or showed a download, and the new-version hint stays
        // hidden.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, page.findViewById(R.id.linear_download_status).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_personal_version_name_notification_old).getVisibility());
    }

    @Test
    public void headerStretchesWhilePulledAtTheTop() {
        View page = page();
        View header = page.findViewById(R.id.image_personal_top_logo);
        int height = header.getLayoutParams().height;
        long now = SystemClock.uptimeMillis();
        // The stretch does not use ACTION_DOWN; its start comes from the first move.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 110, 0));
        // The first move at 110 sets the start, and moving to 210 pulls 100, so half of it, 50, is
        // added.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 210, 0));
        assertEquals(height + 50, header.getLayoutParams().height);
        // Release restores the rest height recorded by setHeaderLayoutParams.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 210, 0));
        assertEquals(height, header.getLayoutParams().height);
    }
}
