/*
 * Draws a span's text as a small label, white text on a blue rounded rectangle, in place of the
 * normal text. getSize measures the text with the line's paint and stores the padded width in
 * mWidth. draw reuses that stored width for the background and for centring, so it depends on
 * getSize having run first for the same span. draw also changes the color and text size of the
 * paint it is given.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ke.libcore.base.MyApplication;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * 作者标记：文字+背景
 *
 */

public class AuthorRadiusSpan extends ReplacementSpan {
    //背景色
    private int mBgColor;
    //背景的圆角
    private int mBgRadius;
    //文字颜色
    private int mTextColor;
    //文字大小
    private int mTextSize;
    //左内边距
    private int mLeftPadding;
    //右内边距
    private int mRightPadding;
    //上内边距
    private int mTopPadding;

    /**
     * Padded label width in pixels, written by getSize and read by draw; it is zero until getSize
     * has run.
     */
    private int mWidth;
    {
        // Instance initializer that runs before the constructor; each dp size becomes pixels
        // through the application instance, so MyApplication must be set up before a span is
        // created.
        mBgColor = 0xFF6995F5;
        mBgRadius = DensityUtil.dip2px(MyApplication.getInstance(), 2);
        mTextColor = 0xFFFFFFFF;
        mTextSize = DensityUtil.dip2px(MyApplication.getInstance(), 8);
        mLeftPadding = DensityUtil.dip2px(MyApplication.getInstance(), 3);
        mRightPadding = DensityUtil.dip2px(MyApplication.getInstance(), 3);
        mTopPadding = DensityUtil.dip2px(MyApplication.getInstance(), 1);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // At density 2, text measuring 40px gets 6px padding on each side, giving 52px.
        mWidth = (int)( paint.measureText(text, start, end) + mLeftPadding + mRightPadding);
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(mBgColor);
        paint.setAntiAlias(true);
        // ascent is negative, so the box starts mTopPadding above the text's ascent and ends at
        // its descent, using the line's metrics before the size is reduced.
        RectF rectF = new RectF(x, y + paint.ascent() - mTopPadding, x + mWidth, y + paint.descent());
        //绘制圆角矩形
        canvas.drawRoundRect(rectF, mBgRadius, mBgRadius, paint);
        // The passed paint is set to white 8dp here, after measuring, so getSize saw the
        // surrounding text size and the smaller label is centred in mWidth.
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);
        // With mWidth 52 and the smaller label measuring 20px, the text starts at x + 16 and sits
        // mTopPadding above the baseline.
        canvas.drawText(text, start, end, x + (mWidth - paint.measureText(text, start, end)) / 2, y - mTopPadding, paint);
    }
}
