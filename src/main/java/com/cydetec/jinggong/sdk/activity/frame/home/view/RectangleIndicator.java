/*
 * Draws a banner page indicator as a row of rounded rectangles, one per page. The current page's
 * rectangle uses the selected width and color, and the others use the normal ones. Sizes, colors,
 * spacing, radius and the current position all come from the config inherited from BaseIndicator.
 * onMeasure sizes the view to fit exactly the row that onDraw paints. With one page or none, the
 * view keeps the base measurement and paints no rectangles.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.indicator.BaseIndicator;

public class RectangleIndicator extends BaseIndicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One rectangle is reused for every page in each draw, so onDraw allocates none of its own.
     */
    RectF rectF;

    /**
     * Both shorter constructors chain to the three-argument one, which creates rectF before any
     * draw can happen.
     */
    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RectangleIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.rectF = new RectF();
    }

    @Override // com.youth.banner.indicator.BaseIndicator, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When PatchProxy reports the call as supported, measuring stops here without calling
        // super.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15061, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int indicatorSize = this.config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        // The width is (n-1) gaps plus (n-1) normal widths plus one selected width. With 4 pages,
        // spacing 10, normal width 20 and selected width 40, that is 30 + 60 + 40 = 130. The
        // height is the config height.
        setMeasuredDimension(((indicatorSize - 1) * this.config.getIndicatorSpace()) + ((indicatorSize - 1) * this.config.getNormalWidth()) + this.config.getSelectedWidth(), this.config.getHeight());
    }

    @Override // com.youth.banner.indicator.BaseIndicator, android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15062, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int indicatorSize = this.config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        // left moves forward by each rectangle's width plus the spacing. With the numbers above
        // and page 1 current, the rectangles span 0 to 20, 30 to 70, 80 to 100 and 110 to 130,
        // ending at the measured width.
        float left = 0.0f;
        for (int i = 0; i < indicatorSize; i++) {
            // The color and the width are both chosen by comparing i with the current position, so
            // only one rectangle is ever drawn selected.
            this.mPaint.setColor(this.config.getCurrentPosition() == i ? this.config.getSelectedColor() : this.config.getNormalColor());
            int selectedWidth = this.config.getCurrentPosition() == i ? this.config.getSelectedWidth() : this.config.getNormalWidth();
            this.rectF.set(left, 0.0f, selectedWidth + left, this.config.getHeight());
            left += selectedWidth + this.config.getIndicatorSpace();
            // The same config radius is used for both corner axes.
            canvas.drawRoundRect(this.rectF, this.config.getRadius(), this.config.getRadius(), this.mPaint);
        }
    }
}
