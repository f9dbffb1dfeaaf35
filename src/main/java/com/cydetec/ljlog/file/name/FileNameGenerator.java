package com.cydetec.ljlog.file.name;

/**
 * 日志文件命名
 */
public interface FileNameGenerator {
    /**
     * 同一个文件写入期间名字是否会变
     */
    boolean isFileNameChangeable();

    /**
     * @param timestamp 新文件开始的时间（毫秒）
     */
    String generateFileName(long timestamp);
}
