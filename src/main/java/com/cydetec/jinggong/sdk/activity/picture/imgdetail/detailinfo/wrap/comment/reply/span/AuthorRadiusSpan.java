/*
 * Draws a span's text as a small white label on a blue rounded rectangle within a line of text.
 * getSize reserves the text's width at the line's own paint size plus side padding and stores it
 * in mWidth. draw paints the background and the label into that width, so it needs getSize to have
 * run first for the same text. Both methods first pass the call to PatchProxy and return its
 * result when isSupported is set.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.ke.libcore.base.MyApplication;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthorRadiusSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mBgColor = 0xff6995F5;
    private int mBgRadius = DensityUtil.dip2px(MyApplication.getInstance(), 2);
    private int mTextColor = 0xffffffff;
    private int mTextSize = DensityUtil.dip2px(MyApplication.getInstance(), 8);

    private int mLeftPadding = DensityUtil.dip2px(MyApplication.getInstance(), 3);
    private int mRightPadding = DensityUtil.dip2px(MyApplication.getInstance(), 3);
    private int mTopPadding = DensityUtil.dip2px(MyApplication.getInstance(), 1);

    /**
     * Width from the last getSize call, reused by draw for both the background and the centring;
     * it stays 0 until getSize runs.
     */
    private int mWidth;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 17791, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With 6 px of padding per side and text measuring 30 px at the line's size, the width is
        // 42 px; the int cast drops any fraction.
        mWidth = (int) (mLeftPadding + paint.measureText(text, start, end) + mRightPadding);
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 17792, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(mBgColor);
        paint.setAntiAlias(true);

        float fm = y;
        // The box runs from the top padding above the ascent down to the descent around baseline
        // y. Both are read before the label size is set, so its height follows the line's font.
        RectF bgRect = new RectF(x, fm + paint.ascent() - mTopPadding, x + mWidth, fm + paint.descent());
        canvas.drawRoundRect(bgRect, mBgRadius, mBgRadius, paint);

        paint.setColor(mTextColor);
        // getSize measured the text at the line's size, so the smaller label is centred in mWidth.
        paint.setTextSize(mTextSize);
        // With a 42 px width and a label measuring 20 px, the text starts 11 px after x, and its
        // baseline is raised by the top padding.
        canvas.drawText(text, start, end, x + (mWidth - paint.measureText(text, start, end)) / 2, y - mTopPadding, paint);//redrawing text

    }
}
