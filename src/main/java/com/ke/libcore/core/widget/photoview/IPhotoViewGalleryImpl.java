/*
 * Drives an image browser that pages through a list of image urls with a GalleryAdapter. By
 * default the gallery is its own page, photo-tap and view-tap listener: page changes track the
 * current index, and any tap calls the close callback, which starts as a no-op. setup creates the
 * adapter and binds urls, listeners and the starting index to the browser. setAdapter can swap in
 * another adapter afterwards.
 */
package com.ke.libcore.core.widget.photoview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.R;
import com.ke.libcore.core.util.CollectionUtil2;

import java.util.ArrayList;
import java.util.List;

public class IPhotoViewGalleryImpl implements IPhotoViewGallery {
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    protected ImageBrowserExt imageBrowser;
    protected List<String> imgUrls = new ArrayList<>();
    protected int currentIndex;
    protected int itemCount;
    protected PhotoViewAttacher.OnPhotoTapListener mOnPhotoTapListener;
    protected PhotoViewAttacher.OnViewTapListener mOnViewTapListener;

    protected GalleryCloseListener tapCallback;
    protected GalleryAdapter adapter;
    protected View.OnClickListener mOnClickListener;

    public IPhotoViewGalleryImpl(List<String> imgUrls, int currentIndex, ImageBrowserExt imageBrowser) {
        this.imageBrowser = imageBrowser;
        this.currentIndex = currentIndex;
        // The caller's list is kept as is, so setImgUrls later rewrites that same list.
        this.imgUrls = imgUrls;
        mOnPageChangeListener = this;
        mOnPhotoTapListener = this;
        mOnViewTapListener = this;
        tapCallback = new GalleryCloseListener() {
            @Override
            public void onClose() {
            }
        };
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setImgUrls(List<String> imgUrls) {
        // Copied first so the call still works when the argument is this same list; clearing
        // before copying would otherwise empty both.
        List<String> newUrls = new ArrayList<>(imgUrls);
        this.imgUrls.clear();
        this.imgUrls.addAll(newUrls);
    }

    @Override
    public void setup() {
        // itemCount is only refreshed here, so it reflects the urls present when setup last ran.
        if (imgUrls != null) {
            itemCount = imgUrls.size();
        }

        if (imageBrowser != null && mOnClickListener != null) {
            imageBrowser.setOnClickListener(mOnClickListener);
        }

        initBrowser(imgUrls);
    }

    private void initBrowser(List<String> imgUrl) {
        // With no urls nothing is initialised and the adapter is left unset.
        if (!CollectionUtil2.isEmpty(imgUrl)) {
            imageBrowser.init(R.layout.lib_photoview_image_browser_ext);
            imageBrowser.setPointsVisible(false);
            adapter = new GalleryAdapter();
            bindAdapter(imgUrl);
        }
    }

    private void bindAdapter(List<String> imgUrl) {
        // Each bind replaces the adapter's data, re-applies the current tap listeners and moves
        // the browser to the index held in currentIndex, so a later setAdapter returns to the page
        // last recorded there.
        adapter.replaceData(imgUrl);
        adapter.setOnPhotoTapListener(mOnPhotoTapListener);
        adapter.setOnViewTapListener(mOnViewTapListener);
        // Without a browser or urls the adapter is prepared but not attached to any pager.
        if (imageBrowser != null && imgUrl != null) {
            imageBrowser.setPagerAdapter(adapter, imgUrl.size());
            imageBrowser.setPagerIndex(currentIndex);
            imageBrowser.setOnPageChangeListener(mOnPageChangeListener);
        }
    }

    public void setAdapter(GalleryAdapter adapter) {
        this.adapter = adapter;
        bindAdapter(this.imgUrls);
    }

    public IPhotoViewGallery setTapCallback(GalleryCloseListener tapCallback) {
        this.tapCallback = tapCallback;
        return this;
    }

    public IPhotoViewGallery setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        if (imageBrowser != null && mOnClickListener != null) {
            imageBrowser.setOnClickListener(mOnClickListener);
        }
        return this;
    }

    @Override
    public IPhotoViewGallery setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.mOnPageChangeListener = pageChangeListener;
        if (imageBrowser != null) {
            imageBrowser.setOnPageChangeListener(mOnPageChangeListener);
        }
        return this;
    }

    @Override
    public IPhotoViewGallery setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.mOnPhotoTapListener = onPhotoTapListener;
        // Relies on the adapter already existing, which happens in setup when urls are present or
        // through setAdapter; pages already built keep their previous listener until they are
        // rebuilt.
        adapter.setOnPhotoTapListener(this.mOnPhotoTapListener);
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Only updated while this gallery is still the page change listener; replacing it through
        // setOnPageChangeListener stops this tracking.
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPhotoTap(View view, float x, float y) {
        dispatchTap();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        dispatchTap();
    }

    private void dispatchTap() {
        if (tapCallback != null) {
            tapCallback.onClose();
        }
    }
}
