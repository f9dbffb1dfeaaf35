/*
 * Static store of the display's width and height in pixels and its density, filled by initialize;
 * until then all stay 0, which ICamera.getLayoutParam checks for.
 */
package com.belbetra.facedetection.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, read once by the face screen.
 */
public class Screen {
    public static int mWidth;
    public static int mHeight;
    public static float density;

    public static void initialize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        density = dm.density;
    }
}
