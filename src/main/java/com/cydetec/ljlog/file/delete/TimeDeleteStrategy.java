/*
 * Deletes files last modified more than maxTime ms ago; with maxTime 1000, a file 1001 ms old goes
 * and one 1000 ms old stays.
 */
package com.cydetec.ljlog.file.delete;

import java.io.File;

/**
 * 删除最后修改时间早于 maxTime 毫秒之前的文件
 */
public class TimeDeleteStrategy implements DeleteStrategy {
    protected final long maxTime;

    public TimeDeleteStrategy(long maxTime) {
        this.maxTime = maxTime;
    }

    @Override
    public boolean shouldDelete(File file, long folderSize) {
        return System.currentTimeMillis() - file.lastModified() > maxTime;
    }
}
