package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The thin vertical line between the score cells of the suggestion card's horizontal row. It
 * takes no room of its own: the cells share the row's width exactly, so the line is drawn over
 * the right edge of every cell but the last.
 */
public class NewHouseEndingSuggestionDivider extends RecyclerView.ItemDecoration {
    private static final int COLOR = 0xFFE5E5E5;
    private final Paint mPaint = new Paint();

    public NewHouseEndingSuggestionDivider() {
        mPaint.setColor(COLOR);
        mPaint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int last = adapter == null ? -1 : adapter.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            float x = child.getRight() - 0.5f;
            c.drawLine(x, child.getTop(), x, child.getBottom(), mPaint);
        }
    }
}
