package com.ke.live.basic.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversions of the live module. They read the system display metrics, so
 * they need no context.
 */
public class UIUtils {

    protected UIUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Pixels for a dp value, rounded to the nearest pixel: 10 dp at density 2.75 gives 28. */
    public static int getPixel(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Dp for a pixel value, rounded to the nearest dp. */
    public static int getDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
