/*
 * Renders one page of the scene-shopping gallery: a background image requested at 5 by 5 pixels, a
 * zoomable photo over it, and a tag layer that follows the photo. init() inflates the layout once
 * per instance and registers the photo's matrix listener, so every pan or zoom passes the new
 * image rectangle to the TagView. bindData() fills the page from one ImageBean, sets the tap,
 * long-press and fling listeners, and shifts the photo vertically by an amount derived from the
 * reserved height. Tag taps refresh the selected tag and go to the listener set through
 * setTagChangeListener().
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.pager;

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
import com.bumptech.glide.request.RequestOptions;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.pager.tag.TagItemView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.pager.tag.TagView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.view.SceneShopPhotoView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.view.SceneShopPhotoViewAttacher;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GalleryPagerItemView extends RelativeLayout {
    /**
     * Static hook checked at the start of each method, as in the other classes here. A supported
     * proxy result skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TagView mTagView;

    private SceneShopPhotoView mPhotoView;
    private ImageView mImgBg;

    private TagSelectChangeListener tagChangeListener;

    /**
     * Runs on every change of the photo's display matrix and hands the resulting image rectangle
     * to the tag layer. That keeps tags pinned to the picture while it is zoomed or panned.
     */
    private SceneShopPhotoViewAttacher.OnMatrixChangedListener mOnMatrixChangeListener = new SceneShopPhotoViewAttacher.OnMatrixChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMatrixChanged(RectF rect) {
            if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 18960, new Class[]{RectF.class}, Void.TYPE).isSupported) {
                return;
            }
            mTagView.setImgRectF(rect);
        }
    };

    /**
     * Shared by every bindData() call, which attaches it to the photo view again on each bind.
     */
    private SceneShopPhotoViewAttacher.OnFlingListener mOnFlingListener = new SceneShopPhotoViewAttacher.OnFlingListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (PatchProxy.proxy(new Object[]{e1, e2, velocityX, velocityY}, this, changeQuickRedirect, false, 18961, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // On an upward swipe the finger starts lower than it ends, so e1.getY() - e2.getY() is
            // positive. Both the distance and the vertical speed must pass the thresholds taken
            // from BottomView.
            if (e1.getY() - e2.getY() > BottomView.MIN_DISTANCE && Math.abs(velocityY) > BottomView.MIN_VELOCITY) {
                RectF rectF = mTagView.getImgRectF();
                if (rectF != null && rectF.top < 0) {
                }
            }
        }
    };

    /**
     * Both constructors go through init(), so the child views exist before any bindData() or
     * setSelectTag() call.
     */
    public GalleryPagerItemView(Context context) {
        super(context);
        init();
    }

    public GalleryPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The height is the space the adapter reserves at the bottom for products, either 0 or a
     * dp-based value, and it only feeds the photo offset below. A null bean returns early and
     * leaves the page's previous content in place.
     */
    public void bindData(SceneShopListBean.ImageBean bean, boolean hideImg,
                         SceneShopPhotoViewAttacher.OnPhotoTapListener clickListener,
                         View.OnLongClickListener longClickListener, int height) {
        if (PatchProxy.proxy(new Object[]{bean, new Byte(hideImg ? (byte) 1 : (byte) 0), clickListener, longClickListener, new Integer(height)}, this, changeQuickRedirect, false, 18956, new Class[]{SceneShopListBean.ImageBean.class, Boolean.TYPE, SceneShopPhotoViewAttacher.OnPhotoTapListener.class, View.OnLongClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) return;
        if (hideImg) {
            // INVISIBLE, unlike GONE, keeps the photo's measured space, so hiding it does not
            // change the page layout.
            mPhotoView.setVisibility(INVISIBLE);
        } else {
            mPhotoView.setVisibility(VISIBLE);
        }
        mPhotoView.setOnPhotoTapListener(clickListener);
        mPhotoView.setOnLongClickListener(longClickListener);
        mPhotoView.setOnFlingListener(mOnFlingListener);
        // A new select listener is installed on every bind and replaces the one from the previous
        // bind.
        mTagView.setOnSelectListener(new TagItemView.SelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelect(SceneShopListBean.LabelItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18959, new Class[]{SceneShopListBean.LabelItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                mTagView.refreshSelectTag(bean.id);
                // tagChangeListener is read at tap time. That is why the adapter can call
                // setTagChangeListener() after bindData(), as it does.
                tagChangeListener.onTagSelectChange(bean);
            }
        });
        mTagView.bindData(bean);

        //显示背景图
        String imageUrl = ".jpg";
        // This URL serves both the 5 by 5 background and the thumbnail request below. When
        // bean.imageUrl is empty, both use the default string.
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            imageUrl = bean.imageUrl;
        }
        LJImageLoader.with(getContext()).url(imageUrl).resizePx(5, 5).into(mImgBg);

        String picUrl = ".jpg";
        // Every link from displayResources down to the medium url is checked, and the default
        // string stays in place when any link is missing or the url is empty.
        if (bean != null && bean.displayResources != null && bean.displayResources.medium != null) {
            if (!TextUtils.isEmpty(bean.displayResources.medium.url)) {
                picUrl = bean.displayResources.medium.url;
            }
        }

        //显示实际details图片
        RequestBuilder<Drawable> thumbRequestBuilder = Glide.with(getContext()).load(new StableGlideUrl(imageUrl)).apply(RequestOptions.fitCenterTransform());
        // Glide runs the thumbnail request alongside the main one and shows it until the medium
        // picture arrives. Both requests use fit-center, so the placeholder and the final image
        // sit in the same place.
        Glide
                .with(getContext())
                .load(new StableGlideUrl(picUrl))
                .thumbnail(thumbRequestBuilder)
                .apply(RequestOptions.fitCenterTransform())
                .into(mPhotoView);

        // Unary minus binds before the division. Height 0 with a 60 px status bar gives -(-60) / 2
        // = 30. Height 330 with the same bar gives -(270) / 2 = -135.
        int offSetY = -(height - DeviceUtil.getStatusBarHeight(getContext())) / 2;  // gallery上移的距离
        mPhotoView.setOffsetY(offSetY);
    }

    /**
     * View.inflate() with this as root attaches the inflated children to this layout, so root and
     * this are the same view.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = View.inflate(getContext(), R.layout.scene_shop_detail_gallery_pager, this);
        mImgBg = root.findViewById(R.id.img_bg);
        mPhotoView = root.findViewById(R.id.photo_view);
        mTagView = root.findViewById(R.id.tagview);
        mTagView.setDefaultTagExpend(false);

        mPhotoView.setOnMatrixChangeListener(mOnMatrixChangeListener);
    }

    /**
     * Changes the highlighted tag without going through the select listener, so tagChangeListener
     * is not notified.
     */
    public void setSelectTag(int tagId) {
        if (PatchProxy.proxy(new Object[]{new Integer(tagId)}, this, changeQuickRedirect, false, 18958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTagView.refreshSelectTag(tagId);
    }

    public void setTagChangeListener(TagSelectChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }

    /**
     * Receives the label a user tapped, after the tag layer has already marked it selected.
     */
    public interface TagSelectChangeListener {
        void onTagSelectChange(SceneShopListBean.LabelItemBean bean);
    }
}
