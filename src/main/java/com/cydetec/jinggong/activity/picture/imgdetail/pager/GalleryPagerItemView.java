/*
 * Shows one page of the image pager: a background ImageView, a zoomable PhotoView and a TagView
 * from one inflated layout. bindData loads the bean's image URL as a Glide thumbnail under the
 * medium URL taken from the detail bean, and gives the detail bean to the TagView. Each rectangle
 * the PhotoView reports through its matrix listener is passed on to the TagView. A fast upward
 * fling calls the fling-up listener unless that rectangle's top has been moved above the view.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.pager;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ke.libcore.core.widget.photoview.PhotoView;
import com.ke.libcore.core.widget.photoview.e;
import com.ke.libcore.support.e.a_2;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.activity.picture.imgdetail.pager.tag.TagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 大图浏览的item
 */

public class GalleryPagerItemView extends RelativeLayout {
    /**
     * Filled only when a detail bean exists, from its origin URL with a fixed suffix appended.
     */
    private ImageView mImgBg;
    private PhotoView mPhotoView;
    private TagView mTagView;

    /**
     * Set on each bindData and read by the fling listener when an upward fling qualifies.
     */
    private BottomView.OnFlingUpListener mOnFlingUpListener;

    public GalleryPagerItemView(Context context) {
        super(context);
        // Field initializers, including both listener fields, run right after super(). That lets
        // init() register mOnMatrixChangeListener without it being null.
        init();
    }

    public GalleryPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(ImgPagerBean bean, boolean hideImg, DetailInfoManager detailInfoManager, e.e_2 onClickListener, BottomView.OnFlingUpListener onFlingUpListener) {
        if (PatchProxy.proxy(new Object[]{bean, new Byte(hideImg ? (byte) 1 : (byte) 0), detailInfoManager, onClickListener, onFlingUpListener}, this, changeQuickRedirect, false, 11191, new Class[]{ImgPagerBean.class, Boolean.TYPE, DetailInfoManager.class, e.e_2.class, BottomView.OnFlingUpListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the view as it was, with no listeners or images set.
        if (bean == null) {
            return;
        }
        // Only the PhotoView is hidden; the background and tags keep their visibility.
        if (hideImg) {
            mPhotoView.setVisibility(INVISIBLE);
        } else {
            mPhotoView.setVisibility(VISIBLE);
        }
        mOnFlingUpListener = onFlingUpListener;
        mPhotoView.setOnPhotoTapListener(onClickListener);
        mPhotoView.setOnFlingListener(mOnFlingListener);
        ImgDetailBean iDetailBean = null;
        // Without a manager, or without a detail for this albumImageId, several fallbacks apply.
        // The background is not loaded, the TagView is bound with null, and the main request falls
        // back to ".jpg".
        if (detailInfoManager != null) {
            iDetailBean = detailInfoManager.getImgDetailBean(bean.albumImageId);
        }
        if (iDetailBean != null) {
            LJImageLoader.with(getContext()).url(iDetailBean.originImageUrl + ".5x5.jpg").into(mImgBg);
        }

        mTagView.bindData(iDetailBean);

        //用缩略图做占位图
        String previewUrl = ".jpg";
        // bean.imageUrl is the same URL the adapter gave its parent, and it becomes the
        // placeholder source whenever it is non-empty.
        if (!TextUtils.isEmpty(bean.imageUrl))
            previewUrl = bean.imageUrl;
        String imgUrl = ".jpg";
        // Each level down to medium.url is null-checked, so a missing level at any depth keeps the
        // fallback.
        if (iDetailBean != null && iDetailBean.displayResources != null && iDetailBean.displayResources.medium != null && !TextUtils.isEmpty(iDetailBean.displayResources.medium.url)) {
            imgUrl = iDetailBean.displayResources.medium.url;
        }
        // Glide's thumbnail() shows this preview request in the PhotoView until the main request
        // delivers its image.
        RequestBuilder<Drawable> thumbnail = Glide.with(getContext()).load(new a_2(previewUrl));
        Glide.with(getContext()).load(new a_2(imgUrl)).thumbnail(thumbnail).into(mPhotoView);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view, so the returned view is this layout itself and the three
        // children are found under it.
        View view = inflate(getContext(), R.layout.img_detail_gallery_pager, this);
        mImgBg = (ImageView) view.findViewById(R.id.img_bg);
        mPhotoView = (PhotoView) view.findViewById(R.id.photo_view);
        mTagView = (TagView) view.findViewById(R.id.tagview);
        mPhotoView.setOnMatrixChangeListener(mOnMatrixChangeListener);
    }

    /**
     * Keeps the TagView in step with zoom and pan. Every rectangle the PhotoView reports is stored
     * there, and the fling check reads it back through getImgRectF.
     */
    private e.d mOnMatrixChangeListener = new e.d() {
        @Override
        public void onMatrixChanged(RectF rect) {
            if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 11193, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                return;
            }
            mTagView.setImgRectF(rect);
        }
    };

    private e.c mOnFlingListener = new e.c() {
        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 11194, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Upward means the start y is larger than the end y. A fling from y 900 to y 600 gives
            // 300, which must exceed BottomView.MIN_DISTANCE. The vertical speed, in either sign,
            // must also exceed BottomView.MIN_VELOCITY.
            if (e1.getY() - e2.getY() > BottomView.MIN_DISTANCE && Math.abs(velocityY) > BottomView.MIN_VELOCITY) {
                RectF rectF = mTagView.getImgRectF();
                if (rectF != null && rectF.top < 0) {//用户将图片移到了头部
                    return;
                }
                // The listener is null when none was set on the adapter before this page was
                // built. Then a qualifying fling does nothing.
                if (mOnFlingUpListener != null) {
                    mOnFlingUpListener.onFlingUp();
                }
            }
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
}
