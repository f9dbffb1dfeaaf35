/*
 * Android log wrapper. v, d, i and w print only when CommonSdk's dependency reports debug; e
 * always prints, and the ForceLog variants print regardless.
 */
package com.cydetec.common.utils.base;

import android.util.Log;

import com.cydetec.common.utils.CommonSdk;

/**
 * 通用日志：v/d/i/w/e 只在debug时输出；*ForceLog 在release时也输出（可被release日志捕获）
 */
public class LogUtil {

    /**
     * Read on every call, so a dependency set later through CommonSdk.init changes logging at
     * once.
     */
    private static boolean isDebug() {
        return CommonSdk.getDependency().isDebug();
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into "null", so Log never receives a null message.
        if (isDebug()) Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isDebug()) Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug()) Log.d(tag, String.valueOf(msg), tr);
    }

    /**
     * Skips the debug check, so it also writes in release builds.
     */
    public static void dForceLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug()) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isDebug()) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (isDebug()) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isDebug()) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void wForceLog(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Errors skip the debug check and print in every build.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
