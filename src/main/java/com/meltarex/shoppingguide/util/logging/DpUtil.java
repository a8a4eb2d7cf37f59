/*
 * Converts dp to pixels by screen density, rounding half up for positive values: 3 dp at density
 * 1.5 is 4.5 and becomes 5.
 */
package com.meltarex.shoppingguide.util.logging;

import android.content.Context;

public class DpUtil {

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
