/*
 * Adds extra space above the first adapter item and below the last one of a RecyclerView. Every
 * other item gets zero top and bottom offsets. A single-item list gets both. Left and right
 * offsets are never set.
 */
package com.ke.libcore.core.ui.refreshrecycle.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FadingEdgeDecorateion extends RecyclerView.ItemDecoration {

    /**
     * 顶部空白
     */
    private int mFadingEdgeTop;

    /**
     * 底部空白
     */
    private int mFadingEdgeBottom;

    public FadingEdgeDecorateion(int fadingEdgeTop, int fadingEdgeBottom)
    {
        mFadingEdgeTop = fadingEdgeTop;
        mFadingEdgeBottom = fadingEdgeBottom;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Uses the adapter position, so the first and last checks follow the data, not what is on
        // screen.
        int pos = parent.getChildAdapterPosition(view);
        //顶部空白
        outRect.top = 0;
        if (pos == 0)
        {
            outRect.top = mFadingEdgeTop;
        }

        // The top offset is already decided, so a missing adapter only skips the bottom offset.
        if (parent.getAdapter() == null)
        {
            return;
        }

        int itemCount = parent.getAdapter().getItemCount();
        outRect.bottom = 0;
        // With 5 items, only position 4 gets mFadingEdgeBottom.
        if (pos == itemCount - 1)
        {
            //底部空白
            outRect.bottom = mFadingEdgeBottom;
        }
    }

}
