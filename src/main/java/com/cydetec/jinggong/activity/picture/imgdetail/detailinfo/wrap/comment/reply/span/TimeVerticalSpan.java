/*
 * Redraws a span's text in light grey at 10dp in place of its normal style. getSize measures with
 * the incoming paint before draw shrinks it, so the reserved width follows the surrounding text
 * size rather than 10dp.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.reply.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ke.libcore.base.MyApplication;
import com.cydetec.common.utils.device.DensityUtil;

public class TimeVerticalSpan extends ReplacementSpan {
    private float mTextSize;
    private int mTextColor;
   {
       mTextSize = DensityUtil.dip2px(MyApplication.getInstance(), 10);
       mTextColor = 0xFFCCCCCC;
   }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence temp =  text.subSequence(start, end);
        // fm is left untouched, so the span keeps the line's own height.
        return (int) paint.measureText(temp.toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence temp = text.subSequence(start, end);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);
        // Drawn left-aligned from x on the line's baseline, inside the width reserved by getSize.
        canvas.drawText(temp.toString(), x, y, paint);
    }
}
