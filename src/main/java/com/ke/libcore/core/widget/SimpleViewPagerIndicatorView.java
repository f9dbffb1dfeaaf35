/*
 * Draws mCellCount dots of 3 dp radius, 8 dp apart and centred both ways, with the dot at
 * mCurrentPosition white and the others half-transparent white.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current one filled; centred in the view.
 */
public class SimpleViewPagerIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCellCount;
    private int mCurrentPosition;
    private final float mRadius;
    private final float mGap;

    public SimpleViewPagerIndicatorView(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setCellCount(int count) {
        mCellCount = Math.max(0, count);
        invalidate();
    }

    /** Positions outside 0..count-1 wrap around. */
    public void setCurrentPosition(int position) {
        // Wraps using the count set at call time, so setCellCount should come first; e.g. with 5
        // cells, -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives 2.
        mCurrentPosition = mCellCount == 0 ? 0 : ((position % mCellCount) + mCellCount) % mCellCount;
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCellCount <= 0) {
            return;
        }
        // The row's width from the first dot's left edge to the last dot's right edge; e.g. 3 dots
        // at density 2 give 3 × 12 + 2 × 16 = 68 px, so the first centre sits at (width − 68) / 2
        // + 6.
        float total = mCellCount * 2 * mRadius + (mCellCount - 1) * mGap;
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCellCount; i++) {
            mPaint.setColor(i == mCurrentPosition ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
