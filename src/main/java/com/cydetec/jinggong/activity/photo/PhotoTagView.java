/*
 * Overlay that holds one PhotoTagItemView per label and places each one over the spot its
 * positionX/positionY marks in the image's own pixel coordinates. refreshView rebuilds the
 * children from the bound ListBean. refreshItemPosition maps those coordinates onto the latest
 * displayed image rectangle passed in through setImgRectF. packUpAll, expandAll and isAllPackUp
 * apply to each child, and every child is cast to PhotoTagItemView.
 */
package com.cydetec.jinggong.activity.photo;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.common.utils.device.DensityUtil;

public class PhotoTagView extends RelativeLayout {
    private RectF mImgRectF;
    private ImageTagBean.ListBean mImgDetail;

    public PhotoTagView(Context context) {
        super(context);
    }

    public PhotoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every bind clears and rebuilds the tag children.
     */
    public void bindData(ImageTagBean.ListBean listBean) {
        mImgDetail = listBean;
        refreshView();
    }

    // 是否全部收起
    public boolean isAllPackUp() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PhotoTagItemView itemView = (PhotoTagItemView) getChildAt(i);
            if (!itemView.isPackUp()) {
                return false;
            }
        }
        return true;
    }

    public void packUpAll() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PhotoTagItemView itemView = (PhotoTagItemView) getChildAt(i);
            itemView.packUp();
        }
    }

    public void expandAll() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PhotoTagItemView itemView = (PhotoTagItemView) getChildAt(i);
            itemView.expand();
        }
    }

    public RectF getImgRectF() {
        return mImgRectF;
    }

    public void setImgRectF(RectF rectF) {
        mImgRectF = rectF;
        refreshItemPosition();
    }

    /**
     * The overlay is hidden when the rectangle or image metadata is missing, or when the width or
     * height is 0, which keeps the scale division from using a zero divisor. Example: meta width
     * 1000 and a displayed width of 500 give scaleX 0.5, so positionX 600 lands 300 px right of
     * the rectangle's left edge.
     */
    private void refreshItemPosition() {
        if (mImgRectF == null || mImgDetail == null || mImgDetail.content == null || mImgDetail.content.meta == null) {
            setVisibility(INVISIBLE);
            return;
        }
        if (mImgDetail.content.meta.width == 0 || mImgDetail.content.meta.height == 0) {
            setVisibility(INVISIBLE);
            return;
        }

        setVisibility(VISIBLE);
        float scaleX = (mImgRectF.right - mImgRectF.left) / mImgDetail.content.meta.width;
        float scaleY = (mImgRectF.bottom - mImgRectF.top) / mImgDetail.content.meta.height;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            PhotoTagItemView itemView = (PhotoTagItemView) getChildAt(i);
            ImageTagBean.LabelBean labelBean = itemView.getLabelBean();
            if (labelBean == null) {
                continue;
            }
    
            // Places the item 12 dp above the mapped point.
            float y = (mImgRectF.top + labelBean.positionY * scaleY - DensityUtil.dip2px(getContext(), 12f));
            itemView.setY(y);
            
            // A right-half item extends leftward: its x is moved back by its measured width and
            // forward by half the circle. A left-half item starts half a circle before the point.
            // Example: mapped x 300 and a 30 px circle give x 285 for a left-half item.
            if (labelBean.na_right_half) {
                float x = (mImgRectF.left + labelBean.positionX * scaleX - itemView.getMeasuredWidth() + itemView.getCircleBigWidth() / 2);
                itemView.setX(x);
            } else {
                float x = (mImgRectF.left + labelBean.positionX * scaleX - itemView.getCircleBigWidth() / 2);
                itemView.setX(x);
            }
        }
    }

    /**
     * Old children are always removed first, so missing metadata, a zero size or no labels leave
     * an empty overlay.
     */
    private void refreshView() {
        removeAllViews();
        if (mImgDetail == null || mImgDetail.content == null || mImgDetail.content.meta == null 
                || mImgDetail.content.meta.width == 0 || mImgDetail.content.meta.height == 0) {
            return;
        }

        if (CollectionUtil2.isEmpty(mImgDetail.content.labels)) {
            return;
        }

        for (ImageTagBean.LabelBean labelBean : mImgDetail.content.labels) {
            // A label is right-half when its x is past the image's horizontal middle; with width
            // 1000, positionX 600 is right-half and 400 is not.
            labelBean.na_right_half = labelBean.positionX > (mImgDetail.content.meta.width / 2);

            PhotoTagItemView itemView = new PhotoTagItemView(getContext());
            itemView.bindData(labelBean);
            addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Positioning is posted to run later so the new children are expected to have measured
        // widths, which the right-half offset uses.
        post(new Runnable() {
            @Override
            public void run() {
                refreshItemPosition();
            }
        });
    }
}
