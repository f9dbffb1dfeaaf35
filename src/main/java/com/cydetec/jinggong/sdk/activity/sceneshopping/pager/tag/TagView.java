/*
 * Lays out TagItemView markers over an image. bindData stores the image bean and rebuilds one
 * child per label, and setImgRectF maps each label's image-pixel position into the on-screen image
 * rectangle. Each child carries its label id as its view tag, and refreshSelectTag uses that tag
 * to move the selected style between children. packUpAll, expandAll and isAllPackUp cast every
 * child to TagItemView, so only such children may be added. tagCanSelect, defaultTagExpend and the
 * select listener are read only while children are built, so they must be set before bindData.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.pager.tag;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TagView extends RelativeLayout {

    private SceneShopListBean.ImageBean mImageBean;
    /**
     * The displayed image's rectangle in this view's coordinates; while it is null the whole view
     * stays invisible.
     */
    private RectF mImgRectF;
    private TagItemView.SelectListener selectListener;
    /**
     * The label id currently styled as selected, or -1 when none is. It is set from label.select
     * during rebuilds and by refreshSelectTag.
     */
    private int currentSelectTagId = -1;
    public boolean tagCanSelect = true;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(SceneShopListBean.ImageBean imageBean) {
        if (PatchProxy.isSupport(new Object[]{imageBean}, this, changeQuickRedirect, false, 18984,
                new Class[]{SceneShopListBean.ImageBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageBean}, this, changeQuickRedirect, false, 18984,
                    new Class[]{SceneShopListBean.ImageBean.class}, Void.TYPE);
            return;
        }
        mImageBean = imageBean;
        refreshView();
    }

    /**
     * Runs two passes over the children. The first clears the style of the child tagged with
     * currentSelectTagId, and the second selects the child tagged with tagId. The tags are Integer
     * values, so equals compares ids by value, and currentSelectTagId changes only if a matching
     * TagItemView is found.
     */
    public void refreshSelectTag(int tagId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tagId)}, this, changeQuickRedirect, false, 18985,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tagId)}, this, changeQuickRedirect, false, 18985,
                    new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getTag().equals(currentSelectTagId)) {
                View view = getChildAt(i);
                if (view instanceof TagItemView) {
                    ((TagItemView) view).setSelect(false);
                }
            }
        }

        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getTag().equals(tagId)) {
                View view = getChildAt(i);
                if (view instanceof TagItemView) {
                    ((TagItemView) view).setSelect(true);
                    currentSelectTagId = tagId;
                }
            }
        }
    }

    /**
     * Returns true when there are no children as well.
     */
    public boolean isAllPackUp() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18986, new Class[]{},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18986,
                    new Class[]{}, Boolean.TYPE)).booleanValue();
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagItemView tagItemView = (TagItemView) getChildAt(i);
            if (!tagItemView.isPackUp()) {
                return false;
            }
        }
        return true;
    }

    public void packUpAll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18987, new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18987, new Class[]{},
                    Void.TYPE);
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagItemView tagItemView = (TagItemView) getChildAt(i);
            tagItemView.packUp();
        }
    }

    public void expandAll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18988, new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18988, new Class[]{},
                    Void.TYPE);
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagItemView tagItemView = (TagItemView) getChildAt(i);
            tagItemView.expand();
        }
    }

    public RectF getImgRectF() {
        return mImgRectF;
    }

    public void setImgRectF(RectF mImgRectF) {
        if (PatchProxy.isSupport(new Object[]{mImgRectF}, this, changeQuickRedirect, false, 18989,
                new Class[]{RectF.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mImgRectF}, this, changeQuickRedirect, false, 18989,
                    new Class[]{RectF.class}, Void.TYPE);
            return;
        }
        this.mImgRectF = mImgRectF;
        refreshItemPosition();
    }

    /**
     * Hides the view when the rectangle or image size is missing; otherwise it places every child
     * whose label is set.
     */
    private void refreshItemPosition() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18990, new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18990, new Class[]{},
                    Void.TYPE);
            return;
        }
        if (mImgRectF == null || mImageBean == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        if (mImageBean.meta == null || mImageBean.meta.width == 0 || mImageBean.meta.height == 0) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Image pixels per label unit. For a 540-wide rectangle over a 1080-wide image, xRatio is
        // 0.5, so positionX 800 maps to left + 400.
        float xRatio = (mImgRectF.right - mImgRectF.left) / mImageBean.meta.width;
        float yRatio = (mImgRectF.bottom - mImgRectF.top) / mImageBean.meta.height;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagItemView tagItemView = (TagItemView) getChildAt(i);
            SceneShopListBean.LabelItemBean labelBean = tagItemView.getLabelBean();
            if (labelBean != null) {
                tagItemView.setY(mImgRectF.top + labelBean.positionY * yRatio);
                //右半部分标签的位置计算规则
                if (labelBean.na_right_half == true) {
                    // On the right half the circle sits at the view's right end. With point 400,
                    // measured width 300 and circle 60, x = 400 − 300 + 30 = 130, which puts the
                    // circle's centre on the point; measured width must be known for this.
                    tagItemView.setX(mImgRectF.left + labelBean.positionX * xRatio -
                            tagItemView.getMeasuredWidth() + tagItemView.getCircleBigWidth() / 2);
                } else {
                    //左半部分标签的位置计算规则
                    tagItemView.setX(mImgRectF.left + labelBean.positionX * xRatio -
                            tagItemView.getCircleBigWidth() / 2);
                }
            }
        }
    }


    /**
     * Read only when refreshView builds children, so it must be set before bindData.
     */
    public void setDefaultTagExpend(boolean b) {
        this.defaultTagExpend = b;
    }

    private boolean defaultTagExpend = true;

    /**
     * Discards all children and builds one TagItemView per label. It stops with no children if the
     * image, its size or its labels are missing.
     */
    private void refreshView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18991, new Class[]{},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18991, new Class[]{},
                    Void.TYPE);
            return;
        }
        removeAllViews();
        if (mImageBean == null) {
            return;
        }
        if (mImageBean.meta == null || mImageBean.meta.width == 0 || mImageBean.meta.height == 0) {
            return;
        }
        if (CollectionUtil2.isEmpty(mImageBean.labels)) {
            return;
        }
        for (SceneShopListBean.LabelItemBean labelBean : mImageBean.labels) {
            // A label goes to the right half only when it lies strictly past the middle; for width
            // 1080, 541 goes right and 540 stays left.
            labelBean.na_right_half = labelBean.positionX > mImageBean.meta.width / 2;

            TagItemView tagItemView = new TagItemView(getContext());
            // Copied before bindData because TagItemView reads it only during binding.
            tagItemView.tagCanSelect = tagCanSelect;
            tagItemView.bindData(labelBean);
            if (labelBean.select) {
                currentSelectTagId = labelBean.id;
            }
            // Stored as an Integer so that refreshSelectTag's equals matches the boxed ids.
            tagItemView.setTag(Integer.valueOf(labelBean.id));
            if (selectListener != null) {
                tagItemView.setOnSelectListener(selectListener);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Called after bindData, because hideTag needs the views that bindData caches.
            if (!defaultTagExpend) {
                tagItemView.hideTag();
            }
            addView(tagItemView, layoutParams);
        }
        // Positioning is deferred until after layout, since the right-half formula needs each
        // child's measured width, which is still 0 for a freshly added view.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18992,
                        new Class[]{}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18992,
                            new Class[]{}, Void.TYPE);
                    return;
                }
                refreshItemPosition();
            }
        });
    }

    /**
     * Only children created by a later refreshView receive this listener.
     */
    public void setOnSelectListener(TagItemView.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Read by every PatchProxy.isSupport check in this class; when a check succeeds, the call is
     * forwarded and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
