/*
 * Converts dp to pixels with the display density, rounded to the nearest pixel.
 */
package com.cydetec.sdk.chatui.util;

import android.content.Context;

/** dp to pixels by the screen's density. */
public final class DpUtil {

    private DpUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: for example, 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
