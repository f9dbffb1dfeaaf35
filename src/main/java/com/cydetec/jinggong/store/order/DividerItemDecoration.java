/*
 * Adds a fixed gap below every RecyclerView item except the last. getItemOffsets reads the
 * adapter's count on each call and sets only the bottom offset; a height of zero clears all
 * offsets.
 */
package com.cydetec.jinggong.store.order;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mItemDecorationHeight;

    public DividerItemDecoration(int height) {
        mItemDecorationHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero height returns before the adapter lookup, so every item gets no offset.
        if (0 == mItemDecorationHeight) {
            outRect.set(0, 0, 0, 0);
            return;

        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, outRect is left as RecyclerView passed it in.
        if (null == adapter) {
            return;

        }
        int pos = parent.getChildAdapterPosition(view);
        // Example with 5 items: positions 0 to 3 get the gap and position 4 gets none. NO_POSITION
        // (-1) is below the limit, so it also gets the gap.
        if (pos < adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, mItemDecorationHeight);

        } else {
            outRect.set(0, 0, 0, 0);

        }
    }
}
