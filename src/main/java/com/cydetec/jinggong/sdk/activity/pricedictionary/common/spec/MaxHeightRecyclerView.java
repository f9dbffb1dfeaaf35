/*
 * Limits the list's height to 70% of the screen, less an optional top margin and the measured
 * heights of views shown above it, so a long list scrolls within that space. onFinishInflate reads
 * the screen share, callers set the margin and views, and onMeasure combines them on each measure
 * pass.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.List;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mTotalHeight;
    private int mTopMargin;
    private List<View> mTopViewList;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 最大高度为屏幕高度的 70%
        mTotalHeight = DeviceUtil.getScreenHeight(getContext()) * 7 / 10;
    }

    public void setTopMargin(int topMargin) {
        mTopMargin = topMargin;
    }

    public void setTopViewList(List<View> topViews) {
        mTopViewList = topViews;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Example: a screen height of 2000 gives a cap of 1400; a margin of 100 and top views of
        // 200 and 100 leave 1000, so a parent offer of 1500 becomes AT_MOST 1000, while an offer
        // of 800 is passed on unchanged.
        int hSize = MeasureSpec.getSize(heightSpec);

        int statusHeight = mTotalHeight;
        if (mTopMargin > 0) {
            statusHeight -= mTopMargin;
        }
        if (!CollectionUtil2.isEmpty(mTopViewList)) {
            for (View topView : mTopViewList) {
                statusHeight -= topView.getMeasuredHeight();
            }
        }
        int hSpec;
        if (hSize > statusHeight) {
            hSpec = MeasureSpec.makeMeasureSpec(statusHeight, MeasureSpec.AT_MOST);
        } else {
            hSpec = heightSpec;
        }
        super.onMeasure(widthSpec, hSpec);
    }
}
