/*
 * Stores and reads one category id string in private SharedPreferences. When nothing has been
 * saved, getTodayCid returns "-1". apply queues the write to disk in the background and does not
 * block.
 */
package com.meltarex.shoppingguide.cache.settings;

import android.content.Context;

/**
 * 保存 push 打开的今日分类 cid
 */
public class TodayCidStore {

    private static final String PREFS_NAME = "today_cid_store";
    private static final String KEY_TODAY_CID = "today_cid";

    public static String getTodayCid(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TODAY_CID, "-1");
    }

    public static void saveTodayCid(Context context, String cid) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TODAY_CID, cid).apply();
    }
}
