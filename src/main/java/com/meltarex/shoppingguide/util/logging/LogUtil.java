/*
 * Writes debug-level messages to logcat, all under the single tag ShoppingGuide.
 */
package com.meltarex.shoppingguide.util.logging;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
