/*
 * Error panel that inflates its own layout and exposes a retry button. A click listener set on the
 * panel goes to that button, not to the panel itself.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailErrorView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in init, and stays null if a patch skips init or the layout has no retry_btn.
     */
    TextView mRetryBtn;

    public VideoDetailErrorView(Context context) {
        super(context);
        init();
    }

    public VideoDetailErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoDetailErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates with the application instance as context and attaches the layout directly to
        // this view as its parent.
        View layout = View.inflate(EngineApplication.getInstance(), R.layout.video_detail_error_view, this);
        mRetryBtn = (TextView) layout.findViewById(R.id.retry_btn);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 19591, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If there is no retry button, the listener is dropped, and the panel itself never
        // receives one.
        if (mRetryBtn != null) {
            mRetryBtn.setOnClickListener(l);
        }
    }
}
