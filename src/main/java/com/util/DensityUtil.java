package com.util;

import android.content.res.Resources;

/**
 * dp to pixels for the price search lists, at the display's density, rounded.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
