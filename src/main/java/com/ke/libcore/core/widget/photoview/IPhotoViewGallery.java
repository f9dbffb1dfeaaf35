/*
 * A full-screen image gallery contract that itself listens for page changes, photo taps and view
 * taps; setup builds the gallery, and the setters return the gallery for chaining.
 */
package com.ke.libcore.core.widget.photoview;

import androidx.viewpager.widget.ViewPager;

public interface IPhotoViewGallery extends ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
    void setup();

    /**
     * 设置点击回调
     */
    IPhotoViewGallery setTapCallback(GalleryCloseListener tapCallback);

    /**
     * 设置viewpager页面切换监听
     */
    IPhotoViewGallery setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    /**
     * 设置图片点击事件
     */
    IPhotoViewGallery setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener);
}
