/*
 * Turns one log entry into the text of one file line; the printer appends the newline.
 */
package com.cydetec.ljlog.file.flattener;

/**
 * 把一条日志转成写入文件的一行
 */
public interface LogFlattener {
    CharSequence flatten(long timeMillis, int logLevel, String tag, String message);
}
