/*
 * Builds one page of the tagged-photo viewer: a zoomable PhotoView, a PhotoTagView overlay and a
 * loading spinner, all inflated from one layout in init. Both constructors call init, because
 * bindData needs those three views to exist. bindData hands the bean to the overlay, shows the
 * spinner and starts loading the image URL into the PhotoView; either loader callback then hides
 * the spinner. Each time the PhotoView reports a new display matrix, the displayed rect is passed
 * to the overlay, so the tags follow zoom and pan.
 */
package com.ke.libcore.support.photo.tag;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.widget.photoview.PhotoView;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PhotoTagPagerItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PhotoView mPhotoView;
    private LoadingView loadingView;
    /**
     * Overlay that draws the labels. It gets the bean from bindData and every displayed rect from
     * the matrix listener.
     */
    private PhotoTagView tagView;

    public PhotoTagPagerItemView(Context context) {
        super(context);
        init();
    }

    public PhotoTagPagerItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public PhotoView getPhotoView() {
        return this.mPhotoView;
    }

    /**
     * A null bean is ignored. The tap listener comes from the caller, here the adapter. Binding
     * again rebuilds the overlay's labels through bindBean.
     */
    public void bindData(ImageTagBean.ListBean listBean, PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        if (PatchProxy.proxy(new Object[]{listBean, onPhotoTapListener}, this, changeQuickRedirect, false, 4973, new Class[]{ImageTagBean.ListBean.class, PhotoViewAttacher.OnPhotoTapListener.class}, Void.TYPE).isSupported) {
            return;
        } else if (listBean != null) {
            this.mPhotoView.setOnPhotoTapListener(onPhotoTapListener);
            // The spinner stays until either load callback hides it.
            this.loadingView.setVisibility(View.VISIBLE);
            // The overlay receives the bean before the image load starts, so its labels are built
            // before either load callback runs.
            this.tagView.bindBean(listBean);
            LJImageLoader.with(getContext()).url(listBean.content.url).listener(new ILoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onException(Exception exc, String str) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{exc, str}, this, changeQuickRedirect, false, 4975, new Class[]{Exception.class, String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // Hidden on failure as well as success, so the spinner never stays
                    // up after a load ends.
                    PhotoTagPagerItemView.this.loadingView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, String str) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, str}, this, changeQuickRedirect, false, 4976, new Class[]{Drawable.class, String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    PhotoTagPagerItemView.this.loadingView.setVisibility(View.GONE);
                    return false;
                }
            }).into(this.mPhotoView);
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4974, new Class[0], Void.TYPE).isSupported) {
            // Passing this view as the root attaches the layout's views to it. The returned view
            // is this view, so the lookups below search its children.
            View inflate = View.inflate(getContext(), R.layout.lib_photo_tag_viewer_gallery_pager, this);
            this.mPhotoView = (PhotoView) inflate.findViewById(R.id.photo_view);
            this.tagView = (PhotoTagView) inflate.findViewById(R.id.tagview);
            this.loadingView = (LoadingView) inflate.findViewById(R.id.loadingview);
            // Registered once, here. Every matrix change replaces the rect that the overlay
            // positions against.
            this.mPhotoView.setOnMatrixChangeListener(this.mOnMatrixChangeListener);
        }
    }

    // Keeps the tags aligned with the image while it is zoomed or panned
    private PhotoViewAttacher.OnMatrixChangedListener mOnMatrixChangeListener = new PhotoViewAttacher.OnMatrixChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMatrixChanged(RectF rectF) {
            if (!PatchProxy.proxy(new Object[]{rectF}, this, changeQuickRedirect, false, 4977, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                PhotoTagPagerItemView.this.tagView.setImgRectF(rectF);
            }
        }
    };
}
