/*
 * Draws a banner page indicator as a row of rounded rectangles. The current page's rectangle uses
 * the selected width and colour, and every other page uses the normal ones. Measuring and drawing
 * read the same config and paint from BaseIndicator, so the measured width matches the drawn row.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class RectangleIndicator extends BaseIndicator {

    RectF rectF = new RectF();

    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With one page or none, the size from super.onMeasure is kept and onDraw draws nothing.
        if (count <= 1) {
            return;
        }

        // With 3 pages, space 10, normal width 10 and selected width 20, the width is 10*2 + 10*2
        // + 20 = 60.
        int realWidth = config.getIndicatorSpace() * (count - 1) + config.getNormalWidth() * (count - 1) + config.getSelectedWidth();
        int realHeight = config.getHeight();
        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float left = 0;
        // Using those sizes with page 1 current, the rectangles span 0-10, 20-40 and 50-60, ending
        // exactly at the measured width.
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            float width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            rectF.set(left, 0, left + width, config.getHeight());
            left += width + config.getIndicatorSpace();
            canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);
        }
    }
}
