/*
 * Stand-in for com.util.DensityUtil, the density helper of an outside UI library that no registry
 * serves. Only the member the tree calls: dp to pixels at the display's density.
 */
package com.util;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** dp in pixels at the display's density, rounded. */
    public static int dpToPx(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
