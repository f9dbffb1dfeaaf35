/*
 * Bottom bar that inflates its own layout and shows either the ll_im and ll_tel entries or the
 * tv_not_work_time notice. Every constructor chains to the three-argument one, so initView runs
 * once per construction. Nothing here calls switchView; the owner must call it to sync the bar
 * with ServiceStatus.
 */
package com.cydetec.jinggong.activity.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ke.libcore.base.support.service.ServiceStatus;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameDetailBottomView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameDetailBottomView(Context context) {
        this(context, null);
    }

    public FrameDetailBottomView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FrameDetailBottomView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View.inflate(getContext(), R.layout.frame_detail_bottom_view, this);
    }

    public void switchView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two states exclude each other: in work time both entries show and the notice is
        // gone, outside it the reverse; the early return keeps the second branch from undoing the
        // first.
        if (ServiceStatus.getInstance().isWorkTime()) {
            findViewById(R.id.ll_im).setVisibility(VISIBLE);
            findViewById(R.id.ll_tel).setVisibility(VISIBLE);
            findViewById(R.id.tv_not_work_time).setVisibility(GONE);
            return;
        }
        findViewById(R.id.ll_im).setVisibility(GONE);
        findViewById(R.id.ll_tel).setVisibility(GONE);
        findViewById(R.id.tv_not_work_time).setVisibility(VISIBLE);
    }
}
