package com.ke.libcore.base.support.qrcode.jg.lib_zxing;

/**
 * The screen size the scanner lays its frame out by, read once at start ({@link
 * com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity.ZxingInit}).
 */
public class ScanConstants {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    public static int dip2px(float dip) {
        return (int) (dip * density + 0.5f);
    }
}
