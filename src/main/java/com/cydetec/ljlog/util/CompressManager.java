package com.cydetec.ljlog.util;

/**
 * 日志压缩（旧版 CollectManager 使用的名字）；实现见 KeLogCompressManager
 */
public class CompressManager {

    /**
     * 结束当前日志文件（压缩为备份）后的回调
     */
    public interface CompressResultCallBack {
        void compressResult(boolean result);
    }
}
