/*
 * Receiver contract for records that KeLogPrintUtils forwards: level, priority, tag, message and
 * an optional extra map.
 */
package com.cydetec.common.utils.kelog;

import java.util.Map;

/**
 * 接收 KeLogPrintUtils 的日志；日志库（LogCollectSDK）注册后写入日志文件
 */
public interface KeLogPrintListener {
    void logPrint(int level, int priority, String tag, String msg, Map<String, String> extra);

    void logPrint(int level, int priority, String tag, String msg);
}
