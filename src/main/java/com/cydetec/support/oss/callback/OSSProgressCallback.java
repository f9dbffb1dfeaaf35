/*
 * The request is passed back so a shared listener can tell uploads apart.
 */
package com.cydetec.support.oss.callback;

/**
 * 上传进度：已上传字节数与总字节数
 */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
