/*
 * Stand-in for com.ui.DimenUtil, the dimension helper of an outside UI library that no registry
 * serves. Only the member the tree calls: dp to pixels at the display's density.
 */
package com.ui;

import android.content.res.Resources;

public final class DimenUtil {
    private DimenUtil() {
    }

    /** dp in pixels at the display's density, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
