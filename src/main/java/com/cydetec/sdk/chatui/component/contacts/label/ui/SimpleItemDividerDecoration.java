/*
 * Draws a divider of fixed height under list rows, offset on the left by leftPadding plus the
 * list's own left padding. It reserves mHeight below every row and paints the line in that space
 * for every attached child except the last.
 */
package com.cydetec.sdk.chatui.component.contacts.label.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A thin line under each row of a list but the last, indented by leftPadding. */
public class SimpleItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mLeftPadding;

    public SimpleItemDividerDecoration(int color, int height, int leftPadding) {
        mPaint.setColor(color);
        mHeight = height;
        mLeftPadding = leftPadding;
    }

    public static int getDefualtDividerColor(Context context) {
        return 0xFFEEEEEE;
    }

    public static int getDefualtDividerHeight(Context context) {
        // Half a density-independent pixel, rounded, and never less than 1. For density 3, 1.5
        // rounds to 2; for density 0.75, 0.375 rounds to 0, which becomes 1.
        return Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Space is reserved under every row, including the last, even though onDraw leaves the
        // last one unpainted.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The loop stops one short of getChildCount, so it skips the last child attached at the
        // moment, not the adapter's last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + mLeftPadding, child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + mHeight, mPaint);
        }
    }
}
