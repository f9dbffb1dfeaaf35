package com.cydetec.ljlog.file.printe;

import com.cydetec.ljlog.util.CompressManager;

/**
 * 日志写文件
 */
public interface Printer {
    /**
     * 写入已格式化好的一行（KeLog 的 JSON）
     */
    void println(String message);

    /**
     * 写入一条普通日志，由 LogFlattener 格式化
     */
    void println(int logLevel, String tag, String message);

    /**
     * 结束当前文件：压缩为备份文件，之后的日志写入新文件；完成后回调（在调用线程）
     */
    void changeFile(CompressManager.CompressResultCallBack callBack);

    /**
     * 日志目录
     */
    String getFolderPath();
}
