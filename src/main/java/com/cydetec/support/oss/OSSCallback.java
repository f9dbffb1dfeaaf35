/*
 * Delivered once per upload call, one OSSResponse for each file.
 */
package com.cydetec.support.oss;

import java.util.List;

/**
 * 一次上传（可含多个文件）的结果，按文件顺序，在主线程回调
 */
public interface OSSCallback {
    void onResponse(List<OSSResponse> responses);
}
