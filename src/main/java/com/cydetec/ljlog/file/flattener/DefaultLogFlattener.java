/*
 * Joins the fields with '|'; time 5, level 3, tag A and message hi give 5|3|A|hi.
 */
package com.cydetec.ljlog.file.flattener;

/**
 * 时间|级别|tag|内容
 */
public class DefaultLogFlattener implements LogFlattener {
    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        return timeMillis + "|" + logLevel + "|" + tag + "|" + message;
    }
}
