package com.bk.dynamic.core;

/**
 * Loads the images of rendered templates, into an image node or as a bitmap.
 */
public interface ImageLoader {
    void bindImage(String url, com.tmall.wireless.vaf.virtualview.view.b.a_2 target, int width, int height);

    void getBitmap(String url, int width, int height, com.tmall.wireless.vaf.virtualview.a.c.b_2 callback);
}
