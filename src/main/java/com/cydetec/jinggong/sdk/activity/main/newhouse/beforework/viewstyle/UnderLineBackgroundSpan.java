package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its text with a rounded bar beneath it in a separate colour.
 */
public class UnderLineBackgroundSpan extends ReplacementSpan {
    private int mRadius;
    private int mColor;
    private int mSize;
    private int mTextColor;
    private int mTextSize;


    public UnderLineBackgroundSpan(int color, int radius,int textColor,int textSize) {
        mColor = color;
        mRadius = radius;
        mTextColor=textColor;
        mTextSize=textSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(mTextSize);
        // Width is the text width plus twice the radius. draw uses the stored mSize, so getSize
        // must run first.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = mTextColor;

        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setTextSize(mTextSize*1.20f);
        paint.ascent();
        // The bar's vertical span is measured from the line top. Example:
        // text size 30 gives y 36 to 42, starting 3 px left of x.
        RectF rect = new RectF(x-mTextSize*0.1f, top + mTextSize*1.2f, x + mSize*1f, top + mTextSize*1.4f);
        canvas.drawRoundRect(rect, mRadius, mRadius,paint);
        paint.setColor(oldColor);
        paint.setTextSize(mTextSize);
        // The text uses mTextColor and is drawn 1.05 × the baseline's distance below the line top.
        canvas.drawText(text, start, end, x, top + (y - top)*1.05f, paint);
    }
}
