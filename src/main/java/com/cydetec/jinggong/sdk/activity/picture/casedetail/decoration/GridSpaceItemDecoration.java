/*
 * Computes the offsets around each item in a grid list. The horizontal space is split between
 * neighbouring columns so that each inner gap is exactly mSpace and the outer edges get none.
 * Every row after the first gets mTop above it.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 九宫格视图item间距计算
 */

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mSpace;
    private int mTop;
    private int mSpanCount;

    public GridSpaceItemDecoration(int space, int top, int spanCount) {
        mSpace = space;
        mTop = top;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 17446, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported){
            return;
        }

        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % mSpanCount;

        // With space 30 and 3 columns, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0, so
        // each inner gap is 20+10 or 10+20, which is 30. The truncated terms cancel, so the gaps
        // stay exact for any space.
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        if (itemPosition >= mSpanCount) {
            outRect.top = mSpace;
        }

        // The row is the layout position divided by the span count. This assignment sets the final
        // top offset: mTop for later rows and 0 for the first row.
        final int column1 = parent.getChildLayoutPosition(view) / mSpanCount;
        if (column1 > 0) {
            outRect.top = mTop;
        } else {
            outRect.top = 0;
        }
    }
}
