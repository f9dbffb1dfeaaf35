/*
 * Decides, after each write, whether the current log file is compressed and replaced.
 */
package com.cydetec.ljlog.file.backup;

import java.io.File;

/**
 * 当前日志文件何时转为备份（压缩）并另起新文件
 */
public interface BackupStrategy {
    boolean shouldBackup(File file);
}
