package com.cydetec.jinggong.sdk.activity.main.schedule.detail.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Rounded image view that measures itself as a square.
 */
public class SquareImageView extends RoundedImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13049, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the width spec as both specs, so the height follows the width and
        // heightMeasureSpec is ignored.
        // For example, an exact 300px width gives a 300x300 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
