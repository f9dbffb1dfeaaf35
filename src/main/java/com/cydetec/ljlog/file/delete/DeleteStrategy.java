package com.cydetec.ljlog.file.delete;

import java.io.File;

/**
 * 旧日志文件的清理规则
 */
public interface DeleteStrategy {
    /**
     * @param file       按从旧到新依次询问的文件
     * @param folderSize 目录中尚未删除的文件总大小（含本文件）
     */
    boolean shouldDelete(File file, long folderSize);
}
