/*
 * Integer codes of the logging protocol: the levels that KeLog.print maps to logcat priorities and
 * the types written into each JSON line.
 */
package com.cydetec.ljlog.protocol;

public class KeLogConstants {
    /**
     * 子进程把日志发给主进程写文件的消息 what
     */
    public static final int KE_LOG_SEND_LOG_TO_MAIN = 300001;

    /** 日志级别 */
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    /**
     * KeLog.print treats any level above 3 as an error too.
     */
    public static final int LEVEL_ERROR = 3;

    /** 日志类型 */
    public static final int TYPE_BUSINESS = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_BASE_LIB = 3;
    public static final int TYPE_NETWORK = 4;
}
