/*
 * Spacing decoration for a grid. It splits mSpace across the columns so every item gets the same
 * total horizontal inset and every gap between columns equals mSpace. Every row after the first
 * gets mTop as its top gap.
 */
package com.cydetec.jinggong.activity.picture.casedetail.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mSpace;
    private int mTop;
    /**
     * Must be positive; zero makes the modulo and divisions throw ArithmeticException.
     */
    private int mSpanCount;

    public GridSpaceItemDecoration(int space, int top, int spanCount) {
        mSpace = space;
        mTop = top;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this,changeQuickRedirect, false,
                10819,new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // The column is taken from the adapter position, which assumes each item spans exactly one
        // column.
        int column = position % mSpanCount;

        // Example with space 30 and span 3: column 0 gets 0 left and 20 right, column 1 gets 10
        // and 10, column 2 gets 20 and 0. Each item has 20 in total, and each gap is 20 + 10 = 30.
        outRect.left = mSpace * column / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }

        // 第一行之后的行使用 mTop 作为顶部间距
        if (parent.getChildLayoutPosition(view) / mSpanCount > 0) {
            outRect.top = mTop;
        } else {
            outRect.top = 0;
        }
    }
}
