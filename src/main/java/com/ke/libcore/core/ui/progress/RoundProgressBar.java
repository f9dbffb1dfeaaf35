/*
 * Draws a circular progress ring: first a light grey full circle as the track, then a green arc
 * starting at the top, then optional text centred inside. The setters store their value and call
 * invalidate, so the next onDraw shows it.
 */
package com.ke.libcore.core.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0-100 percent) and shows a text in
 * its middle.
 */
public class RoundProgressBar extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercent;
    private String mCenterText;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels, e.g. at density 3 the stroke is 12 px and the text 14 × 3 = 42
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setColor(Color.parseColor("#222222"));
    }

    /** Clamped to 0..100. */
    public void setProgressPercent(int percent) {
        // For example, 130 becomes 100 and -5 becomes 0.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgressPercent() {
        return mPercent;
    }

    public void setCenterText(String text) {
        mCenterText = text;
        invalidate();
    }

    public String getCenterText() {
        return mCenterText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        // The ring fits the view's smaller side from its top-left corner. The oval is inset by
        // half the stroke so the stroke stays inside the view, e.g. an 80 px side with a 12 px
        // stroke spans 6 to 74.
        float size = Math.min(getWidth(), getHeight());
        mOval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        mRingPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.parseColor("#0F8A5F"));
        // A start angle of -90 is twelve o'clock. At 25 percent the sweep is 360 × 25 / 100 = 90
        // degrees, ending at three o'clock.
        canvas.drawArc(mOval, -90, 360f * mPercent / 100f, false, mRingPaint);
        if (mCenterText != null) {
            // Ascent is negative and descent positive, so subtracting their mean from the centre
            // puts the text's middle on the ring's middle.
            float y = size / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mCenterText, size / 2, y, mTextPaint);
        }
    }
}
