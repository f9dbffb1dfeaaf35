/*
 * Draws a progress ring for audio playback. The ring is a stroked arc that grows clockwise from
 * the top as setProgress is called. The colour switches from blue to red once progress reaches
 * 0.83 and the caller flags that playback is near its end. setProgress only stores the angle and
 * colour and asks for a redraw, and onDraw paints from those two fields.
 */
package com.ke.libcore.support.audiorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AudioRecordPlayCircleView extends View {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Arc length in degrees, derived from progress: 0.5 gives 180, 1.0 gives a full 360.
     */
    private int sweepAngle;
    /**
     * Starts at 0, fully transparent in ARGB, so the arc is invisible until the first setProgress.
     */
    private int lineColor = 0;

    private Paint paint = new Paint();

    public AudioRecordPlayCircleView(Context context) {
        this(context, null);
    }

    public AudioRecordPlayCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordPlayCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,4062,new Class[]{Canvas.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        paint.setColor(lineColor);

        // The 6 px inset is half of the 12 px stroke, keeping the whole stroke inside the view.
        // Width is used for both sides, so the circle's size follows the view's width alone.
        RectF oval = new RectF(6, 6, getWidth() - 6, getWidth() - 6);
        // -90 degrees puts the start at 12 o'clock; a positive sweep runs clockwise from there.
        canvas.drawArc(oval, -90f, sweepAngle, false, paint);
    }

    public void setProgress(double progress, boolean isNearEnd) {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{progress,isNearEnd ? (byte) 1 : (byte) 0},this,changeQuickRedirect,false,4063,new Class[]{double.class,boolean.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        this.sweepAngle = (int) (360 * progress);
        // Red only when both conditions hold: progress 0.9 with isNearEnd true gives red, but
        // progress 0.9 with isNearEnd false, or 0.5 with true, stays blue.
        lineColor = isNearEnd && progress >= 0.83 ? 0xFFFF6152 : 0xFF40C7FF;
        postInvalidate();
    }

}
