/*
 * Keeps at most one listener in a static field and forwards each log call to it. Calls made before
 * setListener, or after it is given null, are dropped without notice.
 */
package com.cydetec.common.utils.kelog;

import java.util.Map;

/**
 * 让不依赖日志库的模块也能写 KeLog：日志转给注册的监听者，没有监听者时丢弃
 *
 * level: 1 常规 2 警告 3 错误; priority: 日志类型（1 业务 2 系统事件 3 基础库 4 网络）
 */
public class KeLogPrintUtils {

    private static volatile KeLogPrintListener sListener;

    public static void setListener(KeLogPrintListener listener) {
        sListener = listener;
    }

    public static void keLogPrint(int level, int priority, String tag, String msg) {
        // The volatile field is read once into a local, so the null check and the call use the
        // same listener even if setListener runs at the same time.
        KeLogPrintListener listener = sListener;
        if (listener != null) {
            listener.logPrint(level, priority, tag, msg);
        }
    }

    public static void keLogPrint(int level, int priority, String tag, String msg, Map<String, String> extra) {
        KeLogPrintListener listener = sListener;
        if (listener != null) {
            listener.logPrint(level, priority, tag, msg, extra);
        }
    }
}
