/*
 * An error panel that inflates its retry layout into itself from each constructor. Click listeners
 * set on the panel are passed to the retry button instead of the panel.
 */
package com.ke.libcore.base.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频出错布局
 */
public class PurVideoDetailErrorView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init from the inflated layout; stays null if init returned early or the layout has no
     * retry_btn.
     */
    TextView mRetryBtn;

    public PurVideoDetailErrorView(Context context) {
        super(context);
        init();
    }

    public PurVideoDetailErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PurVideoDetailErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this as root, the layout is attached to the panel and the panel itself is returned,
        // so findViewById searches the panel. Inflation uses the application instance, not the
        // constructor's context.
        View videoDetailErrorView = View.inflate(EngineApplication.getInstance(), R.layout.video_detail_error_view, this);
        mRetryBtn = (TextView) videoDetailErrorView.findViewById(R.id.retry_btn);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 2365, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.setOnClickListener is never called, so the listener reaches only the button.
        // Passing null clears the button's listener.
        if (mRetryBtn != null) {
            mRetryBtn.setOnClickListener(l);
        }
    }
}
