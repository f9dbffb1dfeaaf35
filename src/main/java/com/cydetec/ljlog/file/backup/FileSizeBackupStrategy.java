/*
 * Asks for a backup once the file reaches maxSize bytes; with maxSize 1024, a file of exactly 1024
 * bytes already qualifies.
 */
package com.cydetec.ljlog.file.backup;

import java.io.File;

/**
 * 文件达到指定大小时备份
 */
public class FileSizeBackupStrategy implements BackupStrategy {
    private final long maxSize;

    public FileSizeBackupStrategy(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean shouldBackup(File file) {
        return file.length() >= maxSize;
    }
}
