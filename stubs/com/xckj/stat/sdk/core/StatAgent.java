/*
 * Stand-in for an analytics SDK (not served by any registry here): it only logs what it is told.
 */
package com.xckj.stat.sdk.core;

import android.util.Log;

public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void pageStart(String pageName) {
        Log.d(TAG, "pageStart " + pageName);
    }

    public static void pageEnd() {
        Log.d(TAG, "pageEnd");
    }
}
