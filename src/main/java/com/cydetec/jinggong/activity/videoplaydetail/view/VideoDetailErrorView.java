/*
 * A RelativeLayout that inflates the error layout into itself when built and sends click listeners
 * to the retry button inside it. Every constructor calls init, which inflates the layout and looks
 * up mRetryBtn; setOnClickListener then gives its listener only to that button.
 */
package com.cydetec.jinggong.activity.videoplaydetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailErrorView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null if the PatchProxy check in init returns early, and then setOnClickListener
     * attaches nothing.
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

    public VideoDetailErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11599, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Passing this as the root attaches the inflated views as children, so root is this view
        // and findViewById searches those children.
        View root = View.inflate(EngineApplication.dA(), R.layout.video_detail_error_view, this);
        mRetryBtn = (TextView) root.findViewById(R.id.retry_btn);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {

        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 11600, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // 点击事件只交给重试按钮
        if (mRetryBtn != null) {
            // super.setOnClickListener is never called, so only taps on the button reach the
            // listener; passing null clears the button's listener.
            mRetryBtn.setOnClickListener(l);
        }
    }
}
