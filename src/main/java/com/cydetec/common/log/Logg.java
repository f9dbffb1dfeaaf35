/*
 * Logging wrapper whose message may be a format string. format builds the text, and throwable
 * pulls a trailing Throwable from the same arguments. The debug switch from CommonSdk is read on
 * every call.
 */
package com.cydetec.common.log;

import android.util.Log;

import com.cydetec.common.utils.CommonSdk;

/**
 * IM/通用库日志：debug时输出全部级别，release时只输出warn/error。
 * 消息可带格式化参数（String.format），最后一个参数是Throwable时作为异常输出。
 */
public class Logg {

    private static boolean isDebug() {
        return CommonSdk.getDependency().isDebug();
    }

    public static void d(String tag, String msg, Object... args) {
        if (isDebug()) {
            Log.d(tag, format(msg, args), throwable(args));
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (isDebug()) {
            Log.i(tag, format(msg, args), throwable(args));
        }
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args), throwable(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args), throwable(args));
    }

    static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // A lone Throwable argument means there is nothing to format, so a "50%" in msg is left as
        // is. A format error also falls back to the raw text.
        if (args == null || args.length == 0 || (args.length == 1 && args[0] instanceof Throwable)) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    private static Throwable throwable(Object... args) {
        // Only the last argument is checked: w(tag, "id=%d", 5, ex) logs "id=5" with ex's stack
        // trace, and String.format ignores the extra argument.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
