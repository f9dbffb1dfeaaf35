/*
 * Deletes a file that is too old by the parent's rule, or any file while the folder total exceeds
 * maxSize; with max 10 and total 12, it deletes.
 */
package com.cydetec.ljlog.file.delete;

import java.io.File;

/**
 * 过期的文件删除；目录总大小超过 maxSize 时，从最旧的文件开始删除
 */
public class FileAndTimeDeleteStrategy extends TimeDeleteStrategy {
    private final long maxSize;

    public FileAndTimeDeleteStrategy(long maxTime, long maxSize) {
        super(maxTime);
        this.maxSize = maxSize;
    }

    @Override
    public boolean shouldDelete(File file, long folderSize) {
        return super.shouldDelete(file, folderSize) || folderSize > maxSize;
    }
}
