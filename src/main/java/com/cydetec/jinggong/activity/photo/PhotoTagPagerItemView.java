/*
 * One gallery page: a layout with a PhotoView, a PhotoTagView overlay and a loading view. bindData
 * gives the tags to the overlay and loads the image URL with LJImageLoader, showing the loading
 * view until the load succeeds or fails. Each PhotoView matrix change passes the displayed image
 * rectangle to the overlay, so the tags follow zooming and panning.
 */
package com.cydetec.jinggong.activity.photo;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.widget.photoview.PhotoView;
import com.ke.libcore.core.widget.photoview.PhotoViewController;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

public class PhotoTagPagerItemView extends RelativeLayout {
    private PhotoView mPhotoView;
    private PhotoTagView mTagView;
    private LoadingView mLoadingView;
    /**
     * Passes the rectangle on as it is. mTagView is set in init before this listener is attached,
     * so it is not null here.
     */
    private PhotoViewController.OnMatrixChangeListener mOnMatrixChangeListener = new PhotoViewController.OnMatrixChangeListener() {
        @Override
        public void onMatrixChanged(RectF rect) {
            mTagView.setImgRectF(rect);
        }
    };

    public PhotoTagPagerItemView(Context context) {
        super(context);
        init();
    }

    public PhotoTagPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView getPhotoView() {
        return mPhotoView;
    }

    /**
     * A null bean returns before any listener is set or any load starts. Tags are bound before the
     * image loads, so the overlay already has items when matrix changes arrive.
     */
    public void bindData(ImageTagBean.ListBean listBean, PhotoViewController.OnPhotoTapListener onPhotoTapListener) {
        if (listBean == null) {
            return;
        }

        mPhotoView.setOnPhotoTapListener(onPhotoTapListener);

        mLoadingView.setVisibility(VISIBLE);
        mTagView.bindData(listBean);

        LJImageLoader.with(getContext()).url(listBean.content.url).listener(new ILoadListener() {
            // Both outcomes hide the loading view, so it does not stay on screen after a failed
            // load.
            @Override
            public boolean onException(Exception e, String msg) {
                mLoadingView.setVisibility(GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, String msg) {
                mLoadingView.setVisibility(GONE);
                return false;
            }
        }).into(mPhotoView);
    }

    /**
     * Inflating with this as root attaches the layout to this view, so the lookups search this
     * view's own children.
     */
    private void init() {
        View contentView = View.inflate(getContext(), R.layout.photo_tag_viewer_gallery_pager, this);
        mPhotoView = (PhotoView) contentView.findViewById(R.id.photo_view);
        mTagView = (PhotoTagView) contentView.findViewById(R.id.tagview);
        mLoadingView = (LoadingView) contentView.findViewById(R.id.loadingview);
        mPhotoView.setOnMatrixChangeListener(mOnMatrixChangeListener);
    }
}
