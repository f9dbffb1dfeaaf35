/*
 * Text view that paints its text with a linear gradient from the top-left corner across its width,
 * its height or both, recomputed on every draw.
 */
package com.ke.libcore.base.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GradientTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int[] colors;
    private int gradientHeight;
    private int gradientWidth;
    /**
     * Bit flags: 1 uses the width and 2 uses the height, so 3 gives a diagonal gradient. A cleared
     * bit keeps the previous extent, which starts at 0; the default of 1 therefore runs along x
     * only.
     */
    private int orientation;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.orientation = 1;
        this.gradientWidth = 0;
        this.gradientHeight = 0;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2149, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = getPaint();
        if ((this.orientation & 1) == 1) {
            this.gradientWidth = getWidth();
        }
        if ((this.orientation & 2) == 2) {
            this.gradientHeight = getHeight();
        }
        int[] colors = this.colors;
        // LinearGradient needs at least two colors. With fewer, any shader set earlier stays on
        // the paint.
        if (colors != null && colors.length >= 2) {
            paint.setShader(new LinearGradient(0.0f, 0.0f, (float) this.gradientWidth, (float) this.gradientHeight, colors, (float[]) null, Shader.TileMode.CLAMP));
        }
        // The shader sits on the paint the text view draws with, so super applies it to the text.
        super.onDraw(canvas);
    }
}
