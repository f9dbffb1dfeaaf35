package com.cydetec.common.dig;

/**
 * 埋点提交结果：事件已存入待上传缓存时 success，失败时 error
 */
public interface DigCallBack {
    void success();

    void error(Throwable e);
}
