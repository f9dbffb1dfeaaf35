package com.ke.libcore.core.util;

import java.io.File;

/**
 * Sizes of files and folders on disk, as the cache screens show them.
 */
public class FileSizeUtils {

    /** Bytes of the file, or of all files under the folder; 0 for a missing one. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
