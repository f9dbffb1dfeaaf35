/*
 * Receives the outcome of a DownLoadImageService run: success or failure.
 */
package com.cydetec.imageloader2.imagei;

import android.graphics.Bitmap;

/**
 * 图片下载结果（在下载线程回调）
 */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
