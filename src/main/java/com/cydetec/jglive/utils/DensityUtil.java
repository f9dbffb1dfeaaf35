/*
 * Converts between dp and pixels and reads the screen size in pixels. Both conversions share one
 * static density factor, read from the first context passed and reused afterwards. They round by
 * adding 0.5 before truncating. The screen-size queries read the default display anew on each
 * call.
 */
package com.cydetec.jglive.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DensityUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero means not yet read; once set it is never refreshed, even if a later context reports
     * another density.
     */
    private static float scale;

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 13448, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (scale == 0f) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        // e.g. density 2.75 and 10 dp: 27.5 + 0.5 = 28.0, giving 28 px. Adding 0.5 rounds half up
        // for positive values; negative results truncate toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 13449, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (scale == 0f) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        // e.g. 45 px at density 3.0: 15 + 0.5 = 15.5, giving 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13450, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The metrics follow the current orientation, so width and height swap when the device
        // rotates.
        display.getMetrics(metrics);
        int w = metrics.widthPixels;
        return w;
    }

    public static int getScreenHeight(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13451, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        int h = metrics.heightPixels;
        return h;
    }
}
