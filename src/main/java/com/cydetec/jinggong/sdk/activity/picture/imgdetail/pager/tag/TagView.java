/*
 * Overlays a photo with one TagItemView per label. bindData rebuilds the children and marks each
 * label's half from positionX. The children are positioned on a later message. setImgRectF
 * supplies the image's on-screen rectangle and repositions every item. Positions scale image-pixel
 * coordinates into view coordinates. The overlay is shown only when the rectangle is known and
 * both image sizes are non-zero. The remaining methods pack up, expand or query all items at once.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.tag;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;

/**
 * 照片标签
 */
public class TagView extends RelativeLayout {
    private ImgDetailBean mImgDetail;
    private RectF mImgRectF;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(ImgDetailBean imgDetailBean) {
        mImgDetail = imgDetailBean;

        refreshView();
    }

    public boolean isAllPackUp() {
        // Returns true when there are no children. The cast relies on refreshView adding only
        // TagItemView children.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagItemView itemView = (TagItemView) getChildAt(i);
            if (!itemView.isPackUp()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each item ignores the call while it is animating or unbound.
     */
    public void packUpAll() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagItemView itemView = (TagItemView) getChildAt(i);
            itemView.packUp();
        }
    }

    public void expandAll() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagItemView itemView = (TagItemView) getChildAt(i);
            itemView.expand();
        }
    }

    public RectF getImgRectF() {
        return mImgRectF;
    }

    public void setImgRectF(RectF imgRectF) {
        mImgRectF = imgRectF;
        //刷新标签位置
        refreshItemPosition();
    }

    /**
     * 根据图片的位置，调整tag item 的位置
     */
    private void refreshItemPosition() {
        // The overlay stays hidden until both the image rectangle and the detail bean are set.
        if (mImgRectF == null || mImgDetail == null) {
            setVisibility(View.INVISIBLE);
            return;
        }

        if (mImgDetail.width != 0 && mImgDetail.height != 0) {
            //width、height 为 0 时无法计算比例

            setVisibility(View.VISIBLE);

            float cropWidth = mImgRectF.right - mImgRectF.left;
            float cropHeight = mImgRectF.bottom - mImgRectF.top;
            //缩放的比例，view坐标系 和图片坐标系的比例
            float xRatio = cropWidth / mImgDetail.width;
            float yRatio = cropHeight / mImgDetail.height;

            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                TagItemView itemView = (TagItemView) getChildAt(i);
                ImgDetailBean.LabelsBean labelBean = itemView.getLabelBean();
                if (labelBean != null) {
                    itemView.setY(mImgRectF.top + yRatio * labelBean.positionY);
                    if (labelBean.na_right_half) {
                        //右半屏：圆点在条目右端，左移条目宽度后再右移半个圆点
                        itemView.setX(mImgRectF.left + xRatio * labelBean.positionX - itemView.getMeasuredWidth() + itemView.getCircleBigWidth() / 2);
                    } else {
                        // Left half: the dot is at the item's left end, so the item shifts left by
                        // half a dot to center the dot on the point.
                        itemView.setX(mImgRectF.left + xRatio * labelBean.positionX - itemView.getCircleBigWidth() / 2);
                    }
                }
            }
        } else {
            setVisibility(View.INVISIBLE);
        }

    }

    private void refreshView() {
        removeAllViews();
        // Returns with no children, but this does not change visibility itself.
        if (mImgDetail == null || mImgDetail.width == 0 || mImgDetail.height == 0) {
            return;
        }

        if (CollectionUtil2.isEmpty(mImgDetail.labels)) {
            return;
        }

        for (ImgDetailBean.LabelsBean labels : mImgDetail.labels) {
            // Only a label strictly right of the midpoint counts as right half. With width 1000,
            // positionX 500 is left half and 501 is right half.
            labels.na_right_half = labels.positionX > mImgDetail.width / 2;

            TagItemView itemView = new TagItemView(getContext());
            itemView.bindData(labels);
            addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Positioning is deferred past the addView calls to give the new items a chance to be
        // measured. getMeasuredWidth returns 0 for an item not yet measured, which would misplace
        // right-half tags.
        post(new Runnable() {
            @Override
            public void run() {
                refreshItemPosition();
            }
        });

    }
}
