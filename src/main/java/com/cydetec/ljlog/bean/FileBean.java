/*
 * A plain holder whose three public fields the constructor fills in as given, one per argument.
 */
package com.cydetec.ljlog.bean;

/**
 * 一个日志文件：覆盖的时间段（毫秒）和本地路径
 */
public class FileBean {
    public long mStartTime;
    public long mEndTime;
    public String mNativePath;

    public FileBean(long startTime, long endTime, String nativePath) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mNativePath = nativePath;
    }
}
