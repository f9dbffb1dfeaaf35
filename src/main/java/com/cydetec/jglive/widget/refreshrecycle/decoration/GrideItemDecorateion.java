/*
 * Spaces grid cells: every cell gets half the horizontal interval on each side and the vertical
 * interval on top, while the first row's top uses the fading-edge value instead.
 */
package com.cydetec.jglive.widget.refreshrecycle.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description :监听设置卡片间的间隔，以及支持顶部有一个水印的阴影
 */
public class GrideItemDecorateion extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int  mSpanCount;
    protected int mIntervalV;
    protected int mIntervalH;
    /**
     * Stays 0 when the three-argument constructor is used, so the first row then gets no top
     * space.
     */
    protected int mFadingEdgeTop;
    public GrideItemDecorateion(int spanCount,int interval_v,int interval_h) {
        this.mSpanCount=spanCount;
        this.mIntervalV=interval_v;
        this.mIntervalH=interval_h;
    }

    public GrideItemDecorateion(int spanCount, int interval_v, int interval_h,int fadingEdgeTop){
        this(spanCount, interval_v, interval_h);
        this.mFadingEdgeTop=fadingEdgeTop;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13595, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The halves use integer division, e.g. an interval of 15 gives 7 per side and 14 between
        // neighbours.
        outRect.left=mIntervalH/2;
        outRect.right=mIntervalH/2;
        outRect.top=mIntervalV;
        // Layout positions below the span count form the first row; with 3 spans, that is
        // positions 0, 1 and 2.
        if(parent.getChildLayoutPosition(view)<mSpanCount){
            outRect.top=mFadingEdgeTop;
        }
    }
}
