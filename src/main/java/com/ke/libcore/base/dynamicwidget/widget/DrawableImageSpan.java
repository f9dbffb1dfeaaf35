/*
 * Draws an ImageSpan's drawable vertically centred on the text line instead of where ImageSpan
 * places it by default. draw gets the drawable through getCachedDrawable, which returns the weakly
 * held copy if it is still alive, and otherwise asks getDrawable again and caches that result.
 * When no drawable is found, draw falls back to ImageSpan's own drawing. Both methods first hand
 * the call to PatchProxy and return early when it reports the call as handled.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class DrawableImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first lookup. Because the reference is weak, it does not by itself keep the
     * drawable from being collected; once it is cleared, getCachedDrawable fetches the drawable
     * again.
     */
    private WeakReference<Drawable> drawableRef = null;

    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 1218, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable b = getCachedDrawable();
        if (b != null) {
            // The save/restore pair keeps the translate from shifting anything drawn on this
            // canvas afterwards.
            canvas.save();
            Paint.FontMetricsInt paintFontMetricsInt = paint.getFontMetricsInt();
            // 图片垂直居中于文字
            int transY = (y + paintFontMetricsInt.descent + y + paintFontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    private Drawable getCachedDrawable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        WeakReference<Drawable> drawableWeakReference = this.drawableRef;
        if (drawableWeakReference != null) {
            Drawable drawable = drawableWeakReference.get();
            if (drawable != null) {
                return drawable;
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            this.drawableRef = new WeakReference<>(drawable);
            return drawable;
        }
        return null;
    }
}
