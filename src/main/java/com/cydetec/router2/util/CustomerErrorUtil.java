/*
 * Reports a routing error twice: first as a logcat warning, then through CustomerError.upload
 * under the key prefixed with "router.", with the flavor set by setFlavor appended to the message.
 */
package com.cydetec.router2.util;

import android.util.Log;

import com.ke.non_fatal_error.CustomerError;

/**
 * 路由的非致命错误上报（找不到目标、生成页面失败、方法调用失败等），附带渠道
 */
public class CustomerErrorUtil {
    private static final String TAG = "Router";
    /**
     * The flavor is static and shared by every report; a null flavor is stored as an empty string.
     */
    private static String sFlavor = "";

    public static void setFlavor(String flavor) {
        sFlavor = flavor == null ? "" : flavor;
    }

    public static void simpleUpload(String key, String tag, String desc, Throwable throwable) {
        simpleUpload(key, tag, desc, null, throwable);
    }

    /**
     * @param key   错误的归类
     * @param extra 附加信息（uri、参数等）
     */
    public static void simpleUpload(String key, String tag, String desc, String extra, Throwable throwable) {
        String message = desc + (extra == null ? "" : " | " + extra) + (throwable == null ? "" : " | " + throwable)
                + " | flavor:" + sFlavor;
        Log.w(TAG, key + ": " + message);
        try {
            // Any failure of the upload is swallowed, so the logcat line above is all that remains
            // of it.
            CustomerError.upload(1, "router." + key, tag, message, throwable == null ? "" : Log.getStackTraceString(throwable));
        } catch (Throwable e) {
            // Reporting must never break routing.
        }
    }
}
