/*
 * Feeds a banner carousel with scene-shopping images, each drawn as a zoomable photo with a tag
 * overlay. onCreateHolder inflates one item layout per page. onBindView loads the image, binds the
 * tags and keeps the overlay following the image as it zooms, then hands the page's wrapper view
 * to handlBannerGesterTap. That method routes touches on the wrapper through a GestureDetector. A
 * single tap opens the item's schema and logs a click, a double tap notifies the callback from
 * setBannerDoublePressCallback, and a long press downloads the watermarked image using the
 * Activity given to the constructor.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view;

import android.app.Activity;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.sceneshopping.pager.tag.TagView;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SceneShoppingListBannerCreator extends BannerAdapter<SceneShopListBean.ImageBean, SceneShoppingListBannerCreator.BannerViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to build AlbumDownloadUtil when a page is long-pressed.
     */
    private Activity mActivity;

    public SceneShoppingListBannerCreator(List<SceneShopListBean.ImageBean> datas, Activity activity) {
        super(datas);
        mActivity = activity;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // When a patch installed in changeQuickRedirect supports this method, its result is
        // returned instead of inflating. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18936, new Class[]{ViewGroup.class, Integer.TYPE}, BannerViewHolder.class)) {
            return (BannerViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18936, new Class[]{ViewGroup.class, Integer.TYPE}, BannerViewHolder.class);
        } else {
            // Inflated with attachToRoot false, because the banner adds the view to its parent
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_shopping_list_banner_item, parent, false);
            return new BannerViewHolder(view);
        }
    }

    @Override
    public void onBindView(BannerViewHolder holder, SceneShopListBean.ImageBean data, int position, int size) {
        if (PatchProxy.isSupport(new Object[]{holder, data, new Integer(position), new Integer(size)}, this, changeQuickRedirect, false, 18937, new Class[]{BannerViewHolder.class, SceneShopListBean.ImageBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, data, new Integer(position), new Integer(size)}, this, changeQuickRedirect, false, 18937, new Class[]{BannerViewHolder.class, SceneShopListBean.ImageBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null item leaves the holder untouched. An item without imageUrl still gets tap
        // handling, but no image, tags or zoom listener.
        if (data != null) {
            if (data.imageUrl != null) {
                // The first page fills and crops its frame, while later pages fit whole inside it.
                // For example, position 0 uses CENTER_CROP and position 2 uses FIT_CENTER.
                if (0 == position) {
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                LJImageLoader.with(holder.itemView.getContext()).url(data.imageUrl).into(holder.image);
                // Marks the tags as not selectable in this banner before the item's tags are bound
                // to the overlay.
                holder.mTagView.tagCanSelect = false;
                holder.mTagView.bindData(data);
                //图片发生缩放的回调
                PhotoViewAttacher.OnMatrixChangedListener listener = new PhotoViewAttacher.OnMatrixChangedListener() {
                    @Override
                    public void onMatrixChanged(RectF rect) {
                        if (PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, 18939, new Class[]{RectF.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, 18939, new Class[]{RectF.class}, Void.TYPE);
                            return;
                        }
                        // Each zoom or pan passes the image's new on-screen rectangle to the tag
                        // view, so the tags can follow the image.
                        holder.mTagView.setImgRectF(rect);
                    }
                };
                // A new listener is set on every bind, so a recycled holder follows the current
                // item rather than an earlier one.
                holder.image.setOnMatrixChangeListener(listener);
            }
            handlBannerGesterTap(data, holder.layoutWrap, position);
        }

    }

    /**
     * Runs on every bind. It builds a fresh detector and replaces the wrapper's touch listener, so
     * a recycled page reacts with the current item's data and position.
     */
    private void handlBannerGesterTap(final SceneShopListBean.ImageBean data, View layoutWrap, final int position) {
        if (PatchProxy.isSupport(new Object[]{data, layoutWrap, new Integer(position)}, this, changeQuickRedirect, false, 18938, new Class[]{SceneShopListBean.ImageBean.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, layoutWrap, new Integer(position)}, this, changeQuickRedirect, false, 18938, new Class[]{SceneShopListBean.ImageBean.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (data == null) {
            return;
        }
        final GestureDetector gestureDetector = new GestureDetector(layoutWrap.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes onTouch claim ACTION_DOWN. The view needs that to keep
            // receiving the rest of the gesture; without it, taps and long presses would never be
            // detected.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            //双击
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 18940, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 18940, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else {
                    // This listener also acts as the detector's double-tap listener, so a double
                    // tap suppresses onSingleTapConfirmed and never navigates.
                    if (mBannerDoublePressCallback != null) {
                        //回调
                        mBannerDoublePressCallback.doublePressed();
                    }
                    return true;
                }
            }

            //单击监听
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 18941, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 18941, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else {
                    // This fires only after the double-tap timeout passes with no second tap. An
                    // empty schema means the tap is consumed but nothing opens and no click is
                    // logged. The logged position is the page index given to onBindView.
                    if (!TextUtils.isEmpty(data.schema)) {
                        //点击可跳转区域
                        //跳转到商品详情
                        RouteNavigator.openScheme(layoutWrap.getContext(), data.schema);

                        new ModuleClickEvent("42258")  //点击商品图(推荐商品列表页)
                                .uicode("good/product/list")
                                .action(2)
                                .put("content_id", data.contentId)
                                .put("position", String.valueOf(position))  //图片位置
                                .post();
                    }
                    return true;
                }
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 18942, new Class[]{MotionEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 18942, new Class[]{MotionEvent.class}, Void.TYPE);
                    return;
                }
                // The download starts only when imageWatermarkUrl is non-empty. Otherwise the long
                // press does nothing beyond the superclass call.
                AlbumDownloadUtil util = new AlbumDownloadUtil(mActivity);
                if (!TextUtils.isEmpty(data.imageWatermarkUrl)) {
                    //参数 图片地址 --- data.imageWatermarkUrl
                    util.downloadImage(data.imageWatermarkUrl);
                }
                super.onLongPress(e);
            }
        });
        //在可跳转区域覆盖onTouch监听
        layoutWrap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 18943, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 18943, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else {
                    // The detector's result becomes the touch listener's result, so events it
                    // consumes go no further on the wrapper.
                    return gestureDetector.onTouchEvent(event);
                }
            }
        });
    }

    /**
     * Holds the photo view, its tag overlay and the wrapper that receives touches, found by id in
     * scene_shopping_list_banner_item.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        TagView mTagView;
        RelativeLayout layoutWrap;
        SceneShopListPhotoView image;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            mTagView = itemView.findViewById(R.id.tagview);
            layoutWrap = itemView.findViewById(R.id.layout_wrap);
        }
    }

    //设置双击
    private IBannerDoublePressCallback mBannerDoublePressCallback;

    /**
     * The field is read at tap time, so the callback can be set or replaced after pages are bound.
     * If it is null, a double tap is only consumed.
     */
    public void setBannerDoublePressCallback(IBannerDoublePressCallback callback) {
        this.mBannerDoublePressCallback = callback;
    }

    /**
     * 回调
     */
    public interface IBannerDoublePressCallback {
        /**
         * Called with no arguments on each double tap of any banner page.
         */
        void doublePressed();
    }

}
