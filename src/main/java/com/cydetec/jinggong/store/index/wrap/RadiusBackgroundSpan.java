/*
 * Draws a run of text as a small rounded label. getSize measures the text at the span's own size
 * and reserves room for padding; draw paints a rounded rectangle of that width and writes the text
 * over it in a separate colour. draw relies on mSize stored by the latest getSize call, so layout
 * must measure before drawing.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RadiusBackgroundSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mColor;
    private int mRadius;
    private int mTextColor;
    private int mTextSize;
    private int mSize;

    public RadiusBackgroundSpan(int color, int radius, int textColor, int textSize) {
        mColor = color;
        mRadius = radius;
        mTextColor = textColor;
        mTextSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 20348, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // 计算文字宽度，然后左右各扩出一个radius的padding
        paint.setTextSize(mTextSize);
        // Padding is one radius on each side: text measuring 40px with a radius of 6px gives a
        // width of 52px.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 20349, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }

        int textColor = mTextColor;
        //先绘制一个覆盖文字大部分高度的背景
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The background is placed using the ascent at 1.3 times the text size. With that ascent a
        // and mTextSize 30, the box runs from y + a + 3 to y + a + 45, which is 42px tall.
        paint.setTextSize(mTextSize * 1.3f);
        float bottom1 = y + paint.ascent() + mTextSize * 1.5f;
        RectF rect = new RectF(x, y + paint.ascent() + mTextSize * 0.1f, x + mSize, bottom1);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);

        //在背景上绘制文字
        paint.setColor(textColor);
        paint.setTextSize(mTextSize);
        // The baseline sits 0.1 of the text size above the box bottom, raised by the descent at
        // the normal size, and the text starts one radius in from x.
        canvas.drawText(text, start, end, x + mRadius, bottom1 - mTextSize * 0.1f - paint.descent(), paint);
    }
}
