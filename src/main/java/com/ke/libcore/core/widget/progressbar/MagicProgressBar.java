/*
 * Draws a grey rounded track and a green rounded fill whose width is mPercent of the view's width.
 * setPercent jumps to a value and setSmoothPercent animates to it over 500 ms; both cancel an
 * animation still running, so only one of them writes mPercent at a time.
 */
package com.ke.libcore.core.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled to a fraction (0..1); setSmoothPercent moves the fill there in
 * an animation.
 */
public class MagicProgressBar extends View implements PercentProvider {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;
    private ValueAnimator mAnimator;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clamped to 0..1. */
    public void setPercent(float percent) {
        if (mAnimator != null) {
            // Cancelling keeps the old animation from overwriting this value on its next frame.
            mAnimator.cancel();
        }
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    public float getPercent() {
        return mPercent;
    }

    public void setSmoothPercent(float percent) {
        final float target = Math.max(0f, Math.min(1f, percent));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from wherever the fill is now, so a call during an animation carries on from the
        // point reached.
        mAnimator = ValueAnimator.ofFloat(mPercent, target);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes each end a semicircle.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The fill width is the width times the percent: 0.3 of a 200 px bar is 60 px.
        mRect.set(0, 0, getWidth() * mPercent, getHeight());
        mPaint.setColor(Color.parseColor("#0F8A5F"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
