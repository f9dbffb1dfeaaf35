/*
 * Turns a gallery pager item into one whose photo opens a route when tapped. It reuses the
 * parent's binding and sets its own layout. After the parent's bindData, it installs a tap
 * listener on mPhotoView that opens the bound item's schema on a confirmed single tap.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.DetailInfoManager;

public class GalleryVrPagerItemView extends GalleryPagerItemView {

    public GalleryVrPagerItemView(Context context) {
        super(context);
    }

    public GalleryVrPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindData(final ImgPagerBean data, boolean isShowAnim, DetailInfoManager manager,
                         PhotoViewAttacher.OnPhotoTapListener photoTapListener, BottomView.OnFlingUpListener mOnFlingUpListener) {
        super.bindData(data, isShowAnim, manager, photoTapListener, mOnFlingUpListener);
        // Runs after the parent's binding, so the listener is set once the parent's own setup is
        // done. Each call captures the new data, so a rebind points taps at the new bean's schema.
        setPhotoViewListener(data);
    }

    private void setPhotoViewListener(final ImgPagerBean data) {
        GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap fires only once the double-tap timeout has passed without
                // a second tap.
                RouteNavigator.openScheme(getContext(),data.schema);
                // Reports the tap as not consumed, even though navigation has already been
                // started.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are left unconsumed, so this listener adds no double-tap action of
                // its own.
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        };
        mPhotoView.setOnDoubleTapListener(doubleTapListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.img_detail_vr_gallery_pager;
    }
}
