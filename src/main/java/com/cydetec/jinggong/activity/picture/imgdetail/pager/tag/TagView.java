/*
 * Places tag markers over a displayed picture by converting each label's coordinates in the
 * original image into positions inside the on-screen image rectangle. bindData rebuilds one
 * TagItemView child per label and schedules a positioning pass, while setImgRectF repositions the
 * existing children whenever the displayed rectangle changes. Positions are computed only once
 * both the bean and the rectangle are set, and the view stays invisible until then. The expand and
 * pack-up methods act on every child at once.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.pager.tag;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;

import java.util.List;

public class TagView extends RelativeLayout {
    /**
     * Supplies the labels, and the original image size that the scaling ratios divide by.
     */
    private ImgDetailBean mImgDetail;
    /**
     * On-screen bounds of the displayed image in this view's coordinates; null until setImgRectF
     * is called.
     */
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

    /**
     * Returns true when there are no children, because the loop never runs.
     */
    public boolean isAllPackUp() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because refreshView adds only TagItemView children.
            TagItemView tagView = (TagItemView) getChildAt(i);
            if (!tagView.isPackUp()) {
                return false;
            }
        }
        return true;
    }

    public void packUpAll() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagItemView tagView = (TagItemView) getChildAt(i);
            tagView.packUp();
        }
    }

    public void expandAll() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagItemView tagView = (TagItemView) getChildAt(i);
            tagView.expand();
        }
    }

    public RectF getImgRectF() {
        return mImgRectF;
    }

    public void setImgRectF(RectF imgRectF) {
        mImgRectF = imgRectF;
        refreshItemPosition();
    }

    /**
     * 刷新标签位置，标签位置保存在原始图片中的实际位置，我们要根据原始图片位置算出显示时的位置
     */
    private void refreshItemPosition() {
        // bindData and setImgRectF can run in either order, so whichever call completes the pair
        // does the positioning.
        if (null == mImgRectF || null == mImgDetail) {
            this.setVisibility(INVISIBLE);
            return;
        }
        // A zero original size would make the ratios below divide by zero.
        if (mImgDetail.width == 0 || mImgDetail.height == 0) {
            this.setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // 计算比例
        float w = mImgRectF.right - mImgRectF.left;
        float xRatio = w / mImgDetail.width;
        float h = mImgRectF.bottom - mImgRectF.top;
        // Example: a 1080x1920 original shown in a rect from (0,100) to (540,1060) gives xRatio
        // 0.5 and yRatio 0.5, so a label at (800,600) gets y = 100 + 300 = 400.
        float yRatio = h / mImgDetail.height;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagItemView tagItemView = (TagItemView) getChildAt(i);
            ImgDetailBean.LabelsBean label = tagItemView.getLabelBean();
            if (label == null) {
                continue;
            }
            tagItemView.setY(mImgRectF.top + label.positionY * yRatio);
            // x有两个终点的位置
            if (label.na_right_half) {
                // The item is shifted left by its measured width so that it extends leftward from
                // the point, then moved back by half the big circle width; in the example above, x
                // = 400 - measuredWidth + circleBigWidth / 2.
                tagItemView.setX(mImgRectF.left + label.positionX * xRatio - tagItemView.getMeasuredWidth() + tagItemView.getCircleBigWidth() / 2);
            } else {
                // The item starts at the point, moved left by half the big circle width so that
                // the circle is centred on it.
                tagItemView.setX(mImgRectF.left + label.positionX * xRatio - tagItemView.getCircleBigWidth() / 2);
            }
        }
    }

    /**
     * 布局item
     */
    private void refreshView() {
        // Old children are removed first, so an empty or invalid bean leaves the view with no
        // tags.
        removeAllViews();
        if (null == mImgDetail || mImgDetail.width == 0 || mImgDetail.height == 0) {
            return;
        }

        List<ImgDetailBean.LabelsBean> labels = mImgDetail.labels;
        if (CollectionUtil2.isEmpty(labels)) {
            return;
        }

        for (ImgDetailBean.LabelsBean label : mImgDetail.labels) {
            // 把坐标分为左右两边，标题放在连接线左右两侧哪边
            label.na_right_half = label.positionX > mImgDetail.width / 2;
            TagItemView item = new TagItemView(getContext());
            item.bindData(label);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(item, layoutParams);
        }
        // Posted so that positioning runs after the new children are measured, because
        // refreshItemPosition reads getMeasuredWidth.
        post(new Runnable() {
            @Override
            public void run() {
                refreshItemPosition();
            }
        });
    }
}
