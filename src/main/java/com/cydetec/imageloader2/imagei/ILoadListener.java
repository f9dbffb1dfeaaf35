/*
 * Per-load result callbacks whose boolean answers go straight back to Glide's request listener.
 */
package com.cydetec.imageloader2.imagei;

import android.graphics.drawable.Drawable;

/**
 * 单次加载的结果回调（主线程）。返回 true 表示调用方已自行处理，图片不再设置到 ImageView。
 */
public interface ILoadListener {
    boolean onException(Exception e, String model);

    boolean onResourceReady(Drawable resource, String model);
}
