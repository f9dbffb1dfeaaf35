/*
 * Sets top and bottom offsets so the first adapter item gets extra space above it and the last one
 * gets extra space below; every other item gets zero for both. RecyclerView calls getItemOffsets
 * for each child during layout.
 */
package com.cydetec.jglive.widget.refreshrecycle.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description :  顶部接近状态栏的卡片如何有阴影
 */
public class FadingEdgeDecorateion extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mFadingEdgeTop;
    private int mFadingEdgeBottom;
    public FadingEdgeDecorateion(int fadingEdgeTop ,int fadingEdgeBottom){
        this.mFadingEdgeTop=fadingEdgeTop;
        this.mFadingEdgeBottom=fadingEdgeBottom;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When a redirect installed in changeQuickRedirect reports the call as supported, the
        // method returns before touching outRect.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13594, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        if (pos == 0) {
            outRect.top = mFadingEdgeTop;
        }
        if (parent.getAdapter() == null) return;
        int count = parent.getAdapter().getItemCount();
        outRect.bottom=0;
        // With 5 items only position 4 gets the bottom value; if the adapter is null, the return
        // above leaves bottom as it was passed in.
        if (pos == count-1) {
            outRect.bottom = mFadingEdgeBottom;
        }
    }
}
