/*
 * Views the member tab's presenter fills: the logo, cache size, share entry, and two parallel
 * update blocks, old and pro. Each block has an entry, version, reminder and notification text.
 * Download status view and text are also provided.
 */
package com.meltarex.shoppingguide.ui.fragment.callback;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页 - 会员 V 层
 */
public interface IndexPersonalView {

    Activity getCurrentActivity();

    ImageView getTopLogoView();

    TextView getCacheSizeView();

    LinearLayout getShareView();

    LinearLayout getOldUpdateView();

    TextView getOldVersionRemindView();

    TextView getOldVersionView();

    TextView getOldNotificationView();

    LinearLayout getProUpdateView();

    LinearLayout getProVersionLayout();

    TextView getProVersionRemindView();

    TextView getProVersionView();

    TextView getProNotificationView();

    LinearLayout getDownloadStatusView();

    TextView getDownloadStatusText();
}
