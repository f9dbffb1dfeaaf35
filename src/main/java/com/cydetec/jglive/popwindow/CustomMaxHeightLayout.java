/*
 * FrameLayout whose height is forced to a set value, three quarters of the screen height by
 * default, while width is measured as usual; setmMaxHeight changes the value and lays the view out
 * again.
 */
package com.cydetec.jglive.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomMaxHeightLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Field initializers run after the super constructor returns, so getContext() is ready;
     * dividing first truncates, e.g. 2001 px gives 500 * 3 = 1500.
     */
    private int mMaxHeight = getContext().getResources().getDisplayMetrics().heightPixels / 4 * 3;


    public CustomMaxHeightLayout(Context context) {
        super(context);
    }

    public CustomMaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 13403, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY fixes the height even when the children need less; a value of 0 or below keeps
        // the parent's spec, and this second measure's result is the one kept.
        heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setmMaxHeight(int mMaxHeight) {
        if (PatchProxy.proxy(new Object[]{mMaxHeight}, this, changeQuickRedirect, false, 13404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mMaxHeight = mMaxHeight;
        requestLayout();
    }
}
