/*
 * Static logging hub for the OSS code. d writes to logcat and to an optional listener, but only
 * after debugEnable(true). execute forwards a timing event to an optional listener whatever the
 * debug flag. The six int constants form start/done pairs for three timed phases. Both listeners
 * are held in static fields, so setting one replaces the previous one for the whole process, and
 * setting null turns it off.
 */
package com.cydetec.support.oss;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 日志
 */
public class OSSLog {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "OSS_Android";

    /**
     * Defaults to false, so d stays silent until debugEnable(true) is called.
     */
    private static boolean isDebug;
    private static LogListener sLogListener;
    private static ExecuteListener sExecuteListener;

    // 上传图片URL接口请求耗时
    public static final int UPLOAD_ID_REQUEST_START = 1;
    /**
     * Start and done codes come in consecutive pairs: 1/2, 3/4 and 5/6.
     */
    public static final int UPLOAD_ID_REQUEST_DONE = 2;

    // 图片上传请求耗时
    public static final int UPLOAD_START = 3;
    public static final int UPLOAD_DONE = 4;

    // 上传完成接口请求耗时
    public static final int COMPLETE_REQUEST_START = 5;
    public static final int COMPLETE_REQUEST_DONE = 6;

    // 打印日志
    public static void debugEnable(boolean isDebug) {
        OSSLog.isDebug = isDebug;
    }

    public static void d(Object msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 31791, new Class[]{Object.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // The debug flag gates both logcat output and the log listener.
        if (!isDebug) {
            return;
        }

        String text;
        // A null message is logged as the text "null" instead of throwing.
        if (msg == null) {
            text = "null";
        } else {
            text = msg.toString();
        }
        Log.d(OSSLog.TAG, text);
        // The listener receives exactly the text written to logcat.
        if (sLogListener != null) {
            sLogListener.log(text);
        }
    }

    // 执行耗时
    public static void execute(int code, int resultCode, long takeTime, String errorMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, resultCode, takeTime, errorMsg}, null, changeQuickRedirect, true, 31792, new Class[]{int.class, int.class, long.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // No debug check here: timing events reach the listener even when logging is off.
        if (sExecuteListener != null) {
            sExecuteListener.execute(code, resultCode, takeTime, errorMsg);
        }
    }

    public static void setLogListener(LogListener listener) {
        // Replaces any earlier listener; passing null stops forwarding.
        sLogListener = listener;
    }

    public static void setExecuteListener(ExecuteListener listener) {
        sExecuteListener = listener;
    }

    public interface LogListener {
        void log(String content);
    }

    public interface ExecuteListener {
        void execute(int code, int resultCode, long takeTime, String errorMsg);
    }

}
