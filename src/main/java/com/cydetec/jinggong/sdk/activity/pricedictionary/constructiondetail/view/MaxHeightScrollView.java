/*
 * A ScrollView whose height is capped so that it, its top margin and a list of views above it fit
 * within 70% of the screen height. onFinishInflate sets the screen-based total, setTopMargin and
 * setTopViewList supply what to subtract, and onMeasure applies the cap before normal measuring.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * @Description : 显示最大高度的滚动控件
 */
public class MaxHeightScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 70% of the screen height, set in onFinishInflate; it stays 0 if that callback never runs.
     */
    private int mTotalHeight;
    private List<View> mTopViewList;
    private int mTopMargin;

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mTotalHeight = DeviceUtil.getScreenHeight(getContext()) * 7 / 10;
    }

    /**
     *  @Param topMargin sv距离顶部的高度
     */
    public void setTopMargin(int topMargin) {
        this.mTopMargin = topMargin;
    }

    public void setTopViewList(List<View> viewList) {
        this.mTopViewList = viewList;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 18175, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = mTotalHeight;
        // A zero or negative margin is ignored rather than subtracted.
        if (mTopMargin > 0) {
            maxHeight = mTotalHeight - mTopMargin;
        }
        if (!CollectionUtil2.isEmpty(mTopViewList)) {
            for (View view : mTopViewList) {
                // Uses each top view's last measured height, so those views must be measured
                // before this one for the cap to be exact.
                maxHeight -= view.getMeasuredHeight();
            }
        }
        // Example: a 2000px screen gives 1400; a 192px margin and 300px of top views leave 908, so
        // a spec of 1500 becomes AT_MOST 908, while a spec of 800 passes unchanged with its
        // original mode.
        if (height > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
