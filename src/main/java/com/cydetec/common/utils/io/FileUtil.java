/*
 * Makes sure a directory path exists, creating missing parent directories as needed.
 */
package com.cydetec.common.utils.io;

import java.io.File;

public class FileUtil {

    /**
     * 目录不存在时逐级创建；返回目录最终是否存在
     */
    public static boolean checkAndMkdirs(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (dir.exists()) {
            // A plain file already at the path gives false.
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }
}
