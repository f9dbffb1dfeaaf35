/*
 * Overlay that places one PhotoTagItemView per label on top of a displayed image. bindBean stores
 * the bean and rebuilds the children, marking each label as right-half when its x is past half the
 * image width, then posts a positioning pass. setImgRectF stores the image's current on-screen
 * rect and repositions at once. Positioning needs both that rect and the image's pixel size from
 * content.meta; until both are usable the overlay is hidden.
 */
package com.ke.libcore.support.photo.tag;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoTagView extends RelativeLayout {

    /**
     * Displayed bounds of the image as last passed to setImgRectF; null until the first call.
     */
    private RectF mImgRectF;
    /**
     * Bean whose labels are shown. Its content.meta width and height are the image's pixel size,
     * used to scale label positions.
     */
    private ImageTagBean.ListBean listBean;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PhotoTagView(Context context) {
        super(context);
    }

    public PhotoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds right away even when the same bean is bound again. A null bean clears all labels.
     */
    public void bindBean(ImageTagBean.ListBean listBean2) {
        if (PatchProxy.proxy(new Object[]{listBean2}, this, changeQuickRedirect, false, 4978, new Class[]{ImageTagBean.ListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listBean = listBean2;
        refreshView();
    }

    public RectF getImgRectF() {
        return this.mImgRectF;
    }

    public void setImgRectF(RectF rectF) {
        if (!PatchProxy.proxy(new Object[]{rectF}, this, changeQuickRedirect, false, 4982, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            this.mImgRectF = rectF;
            refreshItemPosition();
        }
    }

    // Maps each tag's position in image pixels onto the displayed image rect
    private void refreshItemPosition() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4983, new Class[0], Void.TYPE).isSupported) {
            RectF rectF = this.mImgRectF;
            // Tags are hidden while the displayed rect or image size is unknown.
            // A zero width or height would divide by zero below.
            if (rectF == null || this.listBean == null || this.listBean.content == null || this.listBean.content.meta == null) {
                setVisibility(INVISIBLE);
            } else if (this.listBean.content.meta.width == 0 || this.listBean.content.meta.height == 0) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
                float width = rectF.right - rectF.left;
                float height = rectF.bottom - rectF.top;
                // Per-axis scale from image pixels to screen pixels. A 1000px-wide image shown
                // 500px wide gives scaleX = 0.5, so positionX 600 lands at rectF.left + 300.
                float scaleX = width / ((float) this.listBean.content.meta.width);
                float scaleY = height / ((float) this.listBean.content.meta.height);
                // Every child is cast to PhotoTagItemView, so no other kind of view may be added
                // to this overlay.
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    PhotoTagItemView photoTagItemView = (PhotoTagItemView) getChildAt(i);
                    ImageTagBean.LabelBean labelBean = photoTagItemView.getLabelBean();
                    if (labelBean != null) {
                        // The view's top is set 12dp above the scaled y point. Example: rect top
                        // 100, positionY 400 and scaleY 0.5 give 300; at 3x density the view's y
                        // becomes 300 - 36 = 264.
                        photoTagItemView.setY((rectF.top + (((float) labelBean.positionY) * scaleY)) - ((float) DensityUtil.dip2px(getContext(), 12.0f)));
                        if (labelBean.na_right_half) {
                            // The right edge ends half a circle past the point, so the view
                            // extends leftward. Example: rect left 0, positionX 600, scaleX 0.5,
                            // measured width 200 and a 30px circle give 300 - 200 + 15 = 115.
                            photoTagItemView.setX((rectF.left + (((float) labelBean.positionX) * scaleX)) - ((float) photoTagItemView.getMeasuredWidth()) + ((float) (photoTagItemView.getCircleBigWidth() / 2)));
                        } else {
                            // With the same numbers, a left-half view starts half a circle before
                            // the point: 300 - 15 = 285.
                            photoTagItemView.setX((rectF.left + (((float) labelBean.positionX) * scaleX)) - ((float) (photoTagItemView.getCircleBigWidth() / 2)));
                        }
                    }
                }
            }
        }
    }

    private void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4984, new Class[0], Void.TYPE).isSupported) {
            // Old labels are removed even when the new bean is unusable, so labels from the
            // previous bean are never left behind.
            removeAllViews();
            if (this.listBean != null && this.listBean.content != null && this.listBean.content.meta != null && this.listBean.content.meta.width != 0 && this.listBean.content.meta.height != 0) {
                // With no labels, nothing is added or posted and the overlay stays empty.
                if (!CollectionUtil2.isEmpty(this.listBean.content.labels)) {
                    for (ImageTagBean.LabelBean labelBean : this.listBean.content.labels) {
                        // The flag is written back into the shared label bean, and
                        // PhotoTagItemView reads it to pick its layout. Example: image width 1000
                        // gives a threshold of 500, so x 500 stays on the left and x 501 goes
                        // right.
                        labelBean.na_right_half = labelBean.positionX > this.listBean.content.meta.width / 2;
                        PhotoTagItemView photoTagItemView = new PhotoTagItemView(getContext());
                        photoTagItemView.bindLabel(labelBean);
                        addView(photoTagItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Position after layout so the children's measured widths are known
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4985, new Class[0], Void.TYPE).isSupported) {
                                PhotoTagView.this.refreshItemPosition();
                            }
                        }
                    });
                }
            }
        }
    }
}
