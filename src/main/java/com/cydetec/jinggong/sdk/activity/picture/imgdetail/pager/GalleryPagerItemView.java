/*
 * One gallery page: a PhotoView showing the image, a backdrop ImageView and a TagView overlay,
 * inflated by init from getLayoutResId. bindData loads a tiny backdrop and a medium image with a
 * low-size thumbnail, attaches the gesture listeners and hands the ImgDetailBean to the TagView.
 * The PhotoView's matrix listener keeps the TagView told where the image is drawn. The fling
 * listener reads that rect back to decide whether an upward swipe is passed to OnFlingUpListener.
 * A long press downloads the large image, and a double tap forwards the album image id to
 * DoubleZanClickManager.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.widget.photoview.PhotoView;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.DetailInfoManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.tag.TagView;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GalleryPagerItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected PhotoView mPhotoView;
    /**
     * Detail for the bound image, taken from DetailInfoManager in bindData. The long-press and
     * double-tap handlers read it and do nothing while it is null.
     */
    protected ImgDetailBean detailBean = null;
    private ImageView mImgBg;
    private TagView mTagView;
    private BottomView.OnFlingUpListener mOnFlingUpListener;

    private PhotoViewAttacher.OnMatrixChangedListener mOnMatrixChangeListener = new PhotoViewAttacher.OnMatrixChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMatrixChanged(RectF rect) {
            if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 17865, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                return;
            }
            // Keeps the TagView's copy of the image rect current; the fling check below reads it
            // back through getImgRectF.
            mTagView.setImgRectF(rect);
        }
    };
    private PhotoViewAttacher.OnFlingListener mOnFlingListener = new PhotoViewAttacher.OnFlingListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
            if (PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 17866, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An upward swipe: the finger must move up by more than MIN_DISTANCE, and the vertical
            // speed must exceed MIN_VELOCITY. Example: moving from y 900 to y 600 is 300 pixels
            // upward.
            if (((e1.getY() - e2.getY()) > BottomView.MIN_DISTANCE) && Math.abs(velocityY) > BottomView.MIN_VELOCITY) {
                RectF rectF = mTagView.getImgRectF();
                // A negative top means the image extends above the view, such as when it is zoomed
                // in, and then the fling is not reported.
                if (rectF != null && rectF.top < 0) {
                    return;
                }

                if (mOnFlingUpListener != null) {
                    mOnFlingUpListener.onFlingUp();
                }
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17867, new Class[]{View.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (detailBean != null
                    && detailBean.displayResources != null
                    && detailBean.displayResources.large != null
                    && !TextUtils.isEmpty(detailBean.displayResources.large.url)
                    && getContext() != null) {
                String url = detailBean.displayResources.large.url;
                // The cast requires the view to live in an Activity context.
                AlbumDownloadUtil albumDownloadUtil = new AlbumDownloadUtil((Activity) getContext());
                if (!TextUtils.isEmpty(url)) {
                    albumDownloadUtil.downloadImage(url);
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    /**
     * Field initializers, including the listener fields declared further down, run before init.
     * They are therefore non-null when init and bindData attach them.
     */
    public GalleryPagerItemView(Context context) {
        super(context);
        init();
    }

    public GalleryPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private GestureDetector.OnDoubleTapListener mOnDoubleClickListener = new GestureDetector.OnDoubleTapListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17868, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (null != detailBean) {
                DoubleZanClickManager.getInstance().double2Zan(detailBean.albumImageId);
            }
            // Returns true even without a detailBean, so the double tap is consumed either way.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }
    };

    /**
     * Binds one page; a null imgPagerBean leaves the view unchanged. hideImg makes only the
     * PhotoView INVISIBLE, so it keeps its space and the backdrop stays shown.
     */
    public void bindData(ImgPagerBean imgPagerBean, boolean hideImg, DetailInfoManager detailInfoManager, PhotoViewAttacher.OnPhotoTapListener tapListener, BottomView.OnFlingUpListener onFlingUpListener) {
        if (PatchProxy.proxy(new Object[]{imgPagerBean, new Byte(hideImg ? (byte) 1 : (byte) 0), detailInfoManager, tapListener, onFlingUpListener}, this, changeQuickRedirect, false, 17863, new Class[]{ImgPagerBean.class, Boolean.TYPE, DetailInfoManager.class, PhotoViewAttacher.OnPhotoTapListener.class, BottomView.OnFlingUpListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imgPagerBean == null) {
            return;
        }

        if (hideImg) {
            mPhotoView.setVisibility(INVISIBLE);
        } else {
            mPhotoView.setVisibility(VISIBLE);
        }

        mOnFlingUpListener = onFlingUpListener;
        mPhotoView.setOnPhotoTapListener(tapListener);
        mPhotoView.setOnFlingListener(mOnFlingListener);
        mPhotoView.setOnLongClickListener(mOnLongClickListener);
        mPhotoView.setOnDoubleTapListener(mOnDoubleClickListener);
        // Without a manager, detailBean keeps its previous value (null for a fresh view), and the
        // TagView is bound with that value.
        if (detailInfoManager != null) {
            detailBean = detailInfoManager.getImgDetailBean(imgPagerBean.albumImageId);
        }

        mTagView.bindData(detailBean);

        // Falls back to the literal ".jpg" when imageUrl is empty.
        String lowSizeUrl = (TextUtils.isEmpty(imgPagerBean.imageUrl)==false) ? imgPagerBean.imageUrl : ".jpg";
        // The backdrop loads the same low-size URL cut down to 5 by 5 pixels.
        LJImageLoader.with(getContext()).url(lowSizeUrl).resizePx(5, 5).into(mImgBg);

        // Without a medium URL, the main request uses the same ".jpg" fallback.
        String resolution = ".jpg";
        if (detailBean != null && detailBean.displayResources != null
                && detailBean.displayResources.medium != null
                && !TextUtils.isEmpty(detailBean.displayResources.medium.url)) {//中等大小图
            resolution = detailBean.displayResources.medium.url;
        }

        // The low-size request serves as a Glide thumbnail, shown until the medium image finishes
        // loading. Both requests are fit-centered into the PhotoView.
        RequestBuilder<Drawable> thumbnail = Glide.with(getContext())
                .load(new StableGlideUrl(lowSizeUrl))
                .apply(RequestOptions.fitCenterTransform());

        Glide.with(getContext())
                .load(new StableGlideUrl(resolution))
                .thumbnail(thumbnail)
                .apply(RequestOptions.fitCenterTransform())
                .into(mPhotoView);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view itself. getLayoutResId is called from the constructor, so an
        // override in a subclass runs before that subclass's own fields are initialized.
        View rootView = View.inflate(getContext(), getLayoutResId(), this);
        mImgBg = rootView.findViewById(R.id.img_bg);
        mPhotoView = rootView.findViewById(R.id.photo_view);
        mTagView = rootView.findViewById(R.id.tagview);
        // Registered once here, while bindData sets the other listeners on each bind.
        mPhotoView.setOnMatrixChangeListener(mOnMatrixChangeListener);
    }

    /**
     * Any layout returned here must contain img_bg, photo_view and tagview for init's lookups.
     */
    public int getLayoutResId() {
        return R.layout.img_detail_gallery_pager;
    }
}
