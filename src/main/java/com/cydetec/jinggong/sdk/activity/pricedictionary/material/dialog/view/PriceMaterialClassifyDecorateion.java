/*
 * Spaces RecyclerView items: each item gets half the horizontal interval on its left and right and
 * the full vertical interval above it, so two neighbouring items end up one full horizontal
 * interval apart.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class PriceMaterialClassifyDecorateion extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected int mSpanCount;
    protected int mIntervalH;// Horizontal 水平
    protected int mIntervalV;// Vertical  垂直

    /**
     * The vertical interval comes before the horizontal one in the arguments.
     */
    public PriceMaterialClassifyDecorateion(int spanCount, int intervalV, int intervalH) {
        mSpanCount = spanCount;
        mIntervalV = intervalV;
        mIntervalH = intervalH;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, an intervalH of 20 gives 10 px on each side. An odd value such as 15 gives
        // 7 px per side because of integer division.
        outRect.left = mIntervalH / 2;
        outRect.right = mIntervalH / 2;
        outRect.top = mIntervalV;
    }
}
