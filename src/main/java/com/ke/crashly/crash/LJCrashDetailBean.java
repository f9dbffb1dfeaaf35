package com.ke.crashly.crash;

/**
 * One crash or ANR as it is stored and uploaded: what was thrown and where, and the app's and
 * device's state at that moment.
 */
public class LJCrashDetailBean {
    /** "JAVA_CRASH" or "ANR". */
    public String crashType;
    public long createTime;
    public String threadNameTid;
    public String exceptionType;
    public String exceptionMessage;
    /** The top frame. */
    public String shortStackTrace;
    /** The crashing thread's stack with its causes. */
    public String longStackTrace;
    /** Every thread's stack (ANR). */
    public String longAllStackTrace;
    public String processName;
    public String pkgVerName;
    public String uId;
    public String sysCountry;
    public String romId;
    public String netType;
    public long availableRAM;
    public long availableROM;
    public long totalRAM;
    public long totalROM;
}
