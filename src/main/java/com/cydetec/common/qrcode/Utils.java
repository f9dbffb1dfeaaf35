/*
 * Size helpers for the scan screen, read from the context's current resources. dp2px returns the
 * exact float with no rounding.
 */
package com.cydetec.common.qrcode;

import android.content.Context;
import android.util.TypedValue;

/**
 * 扫码页面用到的尺寸工具
 */
public class Utils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing status_bar_height resource yields 0, unlike DeviceUtil's 24dp fallback.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
