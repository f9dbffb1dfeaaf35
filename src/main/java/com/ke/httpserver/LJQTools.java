package com.ke.httpserver;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Collection;

/**
 * The data upload SDK's log and small helpers. Log lines are written only while the log is open
 * (LJQUploadUtils.init opens it on request).
 */
public class LJQTools {
    private static final String TAG = "HaiShen";
    private static volatile boolean sOpenLog = false;

    public static void setOpenLog(boolean openLog) {
        sOpenLog = openLog;
    }

    public static boolean isOpenLog() {
        return sOpenLog;
    }

    /** format uses String.format placeholders; with no args it is logged as it is. */
    public static void i(String format, Object... args) {
        if (sOpenLog) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void w(String format, Object... args) {
        if (sOpenLog) {
            Log.w(TAG, format(format, args));
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
