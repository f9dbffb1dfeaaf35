/*
 * A Runnable that blocks on Glide's submit().get() to fetch the URL as an original-size Bitmap,
 * then reports success or failure to the callback on the same thread.
 */
package com.cydetec.imageloader2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.cydetec.imageloader2.imagei.ImageDownLoadCallBack;

/**
 * 同步下载一张图片为 Bitmap，需在后台线程运行（LJImageLoader.downloadImage）
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        // Holds the application context when there is one, so the task doesn't keep an Activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            bitmap = null;
        }
        if (callBack == null) {
            return;
        }
        if (bitmap != null) {
            callBack.onDownLoadSuccess(bitmap);
        } else {
            callBack.onDownLoadFailed();
        }
    }
}
