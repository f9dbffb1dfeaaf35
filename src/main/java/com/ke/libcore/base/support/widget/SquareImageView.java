/*
 * Image view built on RoundedImageView that is always measured square, because the width spec it
 * is given replaces its height spec.
 */
package com.ke.libcore.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SquareImageView extends RoundedImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: a width spec of exactly 300px also becomes the height spec, so the view is asked
     * for 300 by 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the patch redirect reports that it handled the call, measuring is left to it and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2217, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Use the width spec for both dimensions to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
