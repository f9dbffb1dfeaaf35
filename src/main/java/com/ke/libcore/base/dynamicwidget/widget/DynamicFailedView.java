/*
 * Shows an inflated error layout inside a FrameLayout and lets callers set that layout's height in
 * dp. Every constructor inflates the layout first, so setHeight can use failedViewLayout at once.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ke.libcore.base.R;
import com.ke.libcore.core.util.AppContextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynamicFailedView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner view looked up by id in the inflated layout; setHeight resizes it, not this container.
     */
    private View failedViewLayout;

    public DynamicFailedView(Context context) {
        super(context);
        this.initView();
    }

    public DynamicFailedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView();
    }

    public DynamicFailedView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initView();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1240, new Class[0], Void.TYPE).isSupported) {
            this.failedViewLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.dynamic_error_view, this, true).findViewById(R.id.failed_view_layout);
        }
    }

    /**
     * Height is taken in dp and converted with AppContextUtils.dip2px. The cast requires that
     * view's params to be FrameLayout.LayoutParams, and setLayoutParams is called again so the new
     * height triggers a layout.
     */
    public void setHeight(int height) {
        if (!PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 1241, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            LayoutParams layoutParams = (LayoutParams)this.failedViewLayout.getLayoutParams();
            layoutParams.height = AppContextUtils.dip2px(this.getContext(), height);
            this.failedViewLayout.setLayoutParams(layoutParams);
        }
    }
}
