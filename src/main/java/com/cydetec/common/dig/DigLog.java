/*
 * Provides static log helpers that prefix every tag with TAG_PREFIX and forward to LogUtil at the
 * matching level. The release_ variants call LogUtil's ForceLog methods instead of the ordinary
 * ones. Every method except setPrintLog first checks PatchProxy and skips its body when the call
 * is handled through changeQuickRedirect.
 */
package com.cydetec.common.dig;

import com.cydetec.common.utils.base.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description:打点日志类<br>
 */
public class DigLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A tag such as "DigExecutorManager" is logged as "LjTrace/DigLog/DigExecutorManager".
     */
    public static final String TAG_PREFIX = "LjTrace/DigLog/";

    public static void v(String tag, String msg) {
        // When PatchProxy reports the call as supported, nothing is passed to LogUtil.
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8120, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.v(TAG_PREFIX + tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 8121, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.v(TAG_PREFIX + tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8122, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.d(TAG_PREFIX + tag, msg);
    }

    /**
     * 可以被release日志捕获的日志，请使用release系列接口
     */
    public static void release_d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8123, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to dForceLog rather than d, unlike the plain d overloads.
        LogUtil.dForceLog(TAG_PREFIX + tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 8124, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.d(TAG_PREFIX + tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8125, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i(TAG_PREFIX + tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 8126, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i(TAG_PREFIX + tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8127, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.w(TAG_PREFIX + tag, msg);
    }

    /**
     * 可以被release日志捕获的日志，请使用release系列接口
     */
    public static void release_w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8128, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to wForceLog rather than w; DigExecutorManager reports its executor failures
        // through this method.
        LogUtil.wForceLog(TAG_PREFIX + tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 8129, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.w(TAG_PREFIX + tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 8130, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only tr.toString() is logged, so the stack trace is not passed on. A null tr throws
        // NullPointerException here.
        LogUtil.w(TAG_PREFIX + tag, tr.toString());
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 8131, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e(TAG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 8132, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e(TAG_PREFIX + tag, msg, tr);
    }

    /**
     * 空实现，仅保留接口
     */
    public static void setPrintLog(boolean setPrintLog) {

    }
}
