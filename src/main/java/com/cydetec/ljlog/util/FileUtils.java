/*
 * Static wrappers that delegate file-name time parsing to KeLogFileUtils, plus a helper that
 * deletes each entry listed in a log folder.
 */
package com.cydetec.ljlog.util;

import java.io.File;
import java.util.List;

/**
 * 日志文件工具（旧版 CollectManager 使用的名字），规则同 KeLogFileUtils
 */
public class FileUtils {

    public static long getStartTime(File file) {
        return KeLogFileUtils.getStartTime(file);
    }

    public static long getEndTime(File file) {
        return KeLogFileUtils.getEndTime(file);
    }

    /**
     * 删除目录下的全部日志文件
     */
    public static void clearFiles(String folderPath) {
        if (folderPath == null) {
            return;
        }
        // A missing folder, or a path that is not a directory, gives null here, so nothing is
        // deleted.
        List<File> files = KeLogFileUtils.getSortListFile(new File(folderPath));
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
