/*
 * Gives back the originating request with each outcome, which lets OssService recover a file's
 * index from it.
 */
package com.cydetec.support.oss.callback;

import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;

/**
 * 异步任务的结果（在任务线程回调）；失败时两个异常之一非空
 */
public interface OSSCompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
