/*
 * Replaces a span of text with the same characters drawn at 10 dp in light grey on the line's
 * baseline. getSize measures the characters with the paint the line passes in, at that paint's
 * current size. draw then switches the paint to the 10 dp size, so the space reserved follows the
 * line's size rather than the drawn size. Both methods let PatchProxy take the call first and
 * return its result when isSupported is set.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.ke.libcore.base.MyApplication;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeVerticalSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float mTextSize = DensityUtil.dip2px(MyApplication.getInstance(), 10);
    private int mTextColor = 0xffcccccc;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 17793, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only the span's own characters, from start to end, are measured, and the width is
        // truncated to whole pixels.
        String time = text.subSequence(start, end).toString();
        return (int) (paint.measureText(time));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 17794, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence time = text.subSequence(start, end);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);
        // The text starts at x on baseline y. If the line's size is larger than 10 dp, the spare
        // width reserved by getSize stays empty after the text.
        canvas.drawText(time.toString(), x, y, paint);
    }
}
