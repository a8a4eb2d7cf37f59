/*
 * Stand-in for an analytics SDK's event entry (not served by any registry here): it only logs
 * what it is told.
 */
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

public class g {
    private static final String TAG = "StatEvent";

    // 点击事件
    public static void a(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    // 自定义事件开始
    public static void b(String eventName) {
        Log.d(TAG, "start " + eventName);
    }

    // 自定义事件结束
    public static void d() {
        Log.d(TAG, "end");
    }
}
