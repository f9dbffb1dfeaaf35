/*
 * Spaces grid items evenly: each side gets half the horizontal interval, and rows are separated by
 * the vertical interval. Items in the first row use a separate top margin instead, which is 0
 * unless the four-argument constructor sets it.
 */
package com.ke.libcore.core.ui.refreshrecycle.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GrideItemDecorateion extends RecyclerView.ItemDecoration {

    /**
     * 列数
     */
    protected int mSpanCount;
    /**
     * 垂直方向的间隔
     */
    protected int mIntervalV;
    /**
     * 水平方向间隔
     */
    protected int mIntervalH;

    protected int mFadingEdgeTop; //顶部空白

    public GrideItemDecorateion(int spanCount, int intervalV, int intervalH)
    {
        mSpanCount = spanCount;
        mIntervalV = intervalV;
        mIntervalH = intervalH;
    }
    public GrideItemDecorateion(int spanCount, int intervalV, int intervalH, int fadingEdgeTop){
        this(spanCount,intervalV,intervalH);
        mFadingEdgeTop = fadingEdgeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {

        // Halving per side makes neighbouring items sum to the full gap. An odd interval loses a
        // pixel, so 5 gives 2 + 2 = 4.
        outRect.left = mIntervalH / 2;
        outRect.right = mIntervalH / 2;
        outRect.top = mIntervalV;
        // Layout positions below the span count form the first row. With span 3, positions 0 to 2
        // get mFadingEdgeTop instead of mIntervalV.
        if (parent.getChildLayoutPosition(view) < mSpanCount) {
            outRect.top = mFadingEdgeTop;
        }

    }

}
