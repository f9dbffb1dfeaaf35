/*
 * Supplies the default log-file strategies: an unchanging file name, a 1 MB size-based backup, the
 * default line flattener and time-based deletion after seven days.
 */
package com.cydetec.ljlog.file;

import com.cydetec.ljlog.file.backup.BackupStrategy;
import com.cydetec.ljlog.file.backup.FileSizeBackupStrategy;
import com.cydetec.ljlog.file.delete.DeleteStrategy;
import com.cydetec.ljlog.file.delete.TimeDeleteStrategy;
import com.cydetec.ljlog.file.flattener.DefaultLogFlattener;
import com.cydetec.ljlog.file.flattener.LogFlattener;
import com.cydetec.ljlog.file.name.ChangelessFileNameGenerator;
import com.cydetec.ljlog.file.name.FileNameGenerator;

/**
 * 默认工厂类， 定义默认的策略
 */

public class DefaultsFactory {
    public static FileNameGenerator createFileNameGenerator() {
        return new ChangelessFileNameGenerator();
    }

    public static BackupStrategy createBackupStrategy() {
        return new FileSizeBackupStrategy(ONE_MB);
    }

    public static LogFlattener createLogFlattener() {
        return new DefaultLogFlattener();
    }

    /**
     * Seven days, 7 * 86,400,000 = 604,800,000 ms. Referring to DAY_TIME before its declaration
     * works because it is a compile-time constant.
     */
    private static final long DEFAULT_FILE_MAX_TIME = DefaultsFactory.DAY_TIME * 7;

    public static DeleteStrategy createDeleteStrategy() {
        return new TimeDeleteStrategy(DEFAULT_FILE_MAX_TIME);
    }
    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000.
     */
    public static final long DAY_TIME = 86400000;
    // 1M
    public static final long ONE_MB = 1024 * 1024;
}
