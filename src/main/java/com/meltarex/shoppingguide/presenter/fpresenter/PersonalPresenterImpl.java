/*
 * Runs the member page. It shows the installed versionName in two places, sums and clears the
 * cache directories, opens fixed URLs chosen by code, shares a link and checks for updates. Every
 * version-based action fetches "api/config" through checkNewestVersion. VersionCallback turns the
 * response's version object into a newer flag by comparing its code with the installed
 * versionCode. checkOldUpdate opens the download URL, while checkProUpdate downloads the file into
 * internal storage and opens it through a FileProvider with an APK type.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.meltarex.shoppingguide.ui.fragment.callback.IndexPersonalView;
import com.meltarex.shoppingguide.util.HttpUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * 首页 - 会员 P 层：版本、缓存、各页面入口、分享与检查更新
 */
public class PersonalPresenterImpl implements PersonalPresenter {

    /**
     * The MIME type given with the content uri, so an activity that handles package archives
     * receives the downloaded file.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final IndexPersonalView view;

    public PersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        Activity activity = view.getCurrentActivity();
        // The same formatted text goes to both version views.
        String versionName = activity.getString(R.string.personal_version, getPackageInfo().versionName);
        view.getOldVersionView().setText(versionName);
        view.getProVersionView().setText(versionName);
        // The cache size is computed right away. The version check finishes later, in its
        // callback.
        refresh();
        checkNewestVersion(new VersionCallback() {
            @Override
            void onVersion(JSONObject version, boolean newer) {
                // Skipped when the view is gone by the time the response arrives. Only the old
                // notification view is tested for this.
                if (view.getOldNotificationView() == null) {
                    return;
                }
                for (TextView remind : new TextView[]{view.getOldVersionRemindView(), view.getProVersionRemindView()}) {
                    remind.setText(version.optString("name"));
                    // The version name is always written, but the reminder is hidden when the
                    // server version is not newer.
                    remind.setVisibility(newer ? View.VISIBLE : View.GONE);
                }
                view.getOldNotificationView().setVisibility(newer ? View.VISIBLE : View.GONE);
                view.getProNotificationView().setVisibility(newer ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void refresh() {
        Activity activity = view.getCurrentActivity();
        long size = 0;
        // Both internal and external cache directories are counted. A null external directory adds
        // 0 through sizeOf.
        for (File dir : new File[]{activity.getCacheDir(), activity.getExternalCacheDir()}) {
            size += sizeOf(dir);
        }
        // Formatter.formatFileSize turns the byte total into a short localized string with units.
        view.getCacheSizeView().setText(Formatter.formatFileSize(activity, size));
    }

    @Override
    public void openPage(int code) {
        // Codes not listed here reach default and do nothing.
        switch (code) {
            case 20005:
                openUrl(R.string.personal_url_foot);
                break;
            case 20006:
                openUrl(R.string.personal_url_suggestion);
                break;
            case 20007:
                openUrl(R.string.personal_url_service);
                break;
            case 20008:
                openUrl(R.string.personal_url_about_us);
                break;
            default:
                break;
        }
    }

    @Override
    public void openOrderPage(int code) {
        switch (code) {
            case 30001:
                openUrl(R.string.personal_url_my_car);
                break;
            case 30002:
                openUrl(R.string.personal_url_my_order);
                break;
            case 30003:
                openUrl(R.string.personal_url_logistics);
                break;
            case 30004:
                openUrl(R.string.personal_url_after_sale);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearCache() {
        Activity activity = view.getCurrentActivity();
        for (File dir : new File[]{activity.getCacheDir(), activity.getExternalCacheDir()}) {
            // A null directory, or one whose listFiles returns null, is skipped.
            File[] files = dir == null ? null : dir.listFiles();
            for (int n = 0; files != null && n < files.length; n++) {
                // Only the contents are deleted, and the cache directories themselves remain.
                delete(files[n]);
            }
        }
        // Recomputed so the shown size reflects what was actually removed. Files that could not be
        // deleted still count.
        refresh();
    }

    @Override
    public void share() {
        // Waits for the config response so the message can include the server's URL. On failure,
        // VersionCallback shows a toast and nothing is shared, and the newer flag is ignored here.
        checkNewestVersion(new VersionCallback() {
            @Override
            void onVersion(JSONObject version, boolean newer) {
                Activity activity = view.getCurrentActivity();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.personal_share_text, activity.getString(R.string.app_name), version.optString("url")));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share)));
            }
        });
    }

    @Override
    public void checkOldUpdate() {
        checkNewestVersion(new VersionCallback() {
            @Override
            void onVersion(final JSONObject version, boolean newer) {
                final Activity activity = view.getCurrentActivity();
                // Equal version codes count as up to date.
                if (!newer) {
                    Toast.makeText(activity, R.string.personal_up_to_date, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The title carries the server version name and the message carries its log.
                // Confirm opens the version url with ACTION_VIEW, and cancel has no listener, so
                // it only dismisses.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.personal_update_title, version.optString("name")))
                        .setMessage(version.optString("log"))
                        .setPositiveButton(R.string.personal_update_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("url"))));
                            }
                        })
                        .setNegativeButton(R.string.personal_update_cancel, null)
                        .show();
            }
        });
    }

    @Override
    public void checkProUpdate() {
        checkNewestVersion(new VersionCallback() {
            @Override
            void onVersion(JSONObject version, boolean newer) {
                final Activity activity = view.getCurrentActivity();
                if (!newer) {
                    Toast.makeText(activity, R.string.personal_up_to_date, Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = version.optString("url");
                // Shown before the download starts and hidden by hideDownloadStatus on both finish
                // and failure.
                view.getDownloadStatusView().setVisibility(View.VISIBLE);
                // The file is named after the URL's last path segment inside getFilesDir; for
                // example ".../app-2.apk" is saved as files/app-2.apk. The FileProvider named by
                // file_provider_authority must cover that directory, or getUriForFile rejects the
                // file.
                HttpUtil.download(url, new File(activity.getFilesDir(), Uri.parse(url).getLastPathSegment()), new HttpUtil.DownloadCallback() {
                    @Override
                    public void onProgress(int percent) {
                        // Progress may arrive after the view has been destroyed, and then this
                        // update is skipped.
                        if (view.getDownloadStatusText() != null) {
                            view.getDownloadStatusText().setText(activity.getString(R.string.personal_downloading, percent));
                        }
                    }

                    @Override
                    public void onFinish(File file) {
                        hideDownloadStatus();
                        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), file);
                        // Read permission on the content uri lets the receiving activity read the
                        // private file.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_TYPE)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void onFailure(String message) {
                        hideDownloadStatus();
                        Toast.makeText(activity, R.string.error_reminder, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void hideDownloadStatus() {
        if (view.getDownloadStatusView() != null) {
            view.getDownloadStatusView().setVisibility(View.GONE);
        }
    }

    private PackageInfo getPackageInfo() {
        Activity activity = view.getCurrentActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into an unchecked IllegalStateException, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    private void openUrl(int urlRes) {
        Activity activity = view.getCurrentActivity();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
    }

    /**
     * 取服务器配置中的最新版本，与本应用的 versionCode 比较
     */
    private void checkNewestVersion(final VersionCallback callback) {
        // The callback serves directly as the HTTP callback, so parsing and the version comparison
        // happen in VersionCallback.onSuccess.
        HttpUtil.get(view.getCurrentActivity(), "api/config", callback);
    }

    /**
     * An inner class, not static, so it can reach view and getPackageInfo.
     */
    private abstract class VersionCallback implements HttpUtil.Callback {

        abstract void onVersion(JSONObject version, boolean newer);

        @Override
        public void onSuccess(JSONObject json) {
            JSONObject version = json.optJSONObject("data").optJSONObject("version");
            // Example: a server code of 12 against an installed versionCode of 11 gives true, and
            // equal codes give false.
            onVersion(version, version.optInt("code") > getPackageInfo().versionCode);
        }

        @Override
        public void onFailure(String message) {
            // All version-based actions share this failure path: a toast, and no call to
            // onVersion.
            Toast.makeText(view.getCurrentActivity(), R.string.error_reminder, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums lengths recursively. A file whose listFiles is null adds its own length, a directory
     * adds the sum of its children, and null adds 0.
     */
    private static long sizeOf(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Works depth-first, deleting the children before the directory, because File.delete fails on
     * a directory that is not empty. The result of each delete is not checked.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int n = 0; children != null && n < children.length; n++) {
            delete(children[n]);
        }
        file.delete();
    }
}
