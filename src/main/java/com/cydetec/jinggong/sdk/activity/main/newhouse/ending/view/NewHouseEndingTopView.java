/*
 * Top bar overlay that sits below the status bar and either shows as a white bar with a dark title
 * or hides entirely. init inflates the layout into this frame at construction, and updateStyle
 * switches between the two looks, skipping repeated calls with the same style.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseEndingTopView extends FrameLayout {

    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView mTitle;

    /**
     * -1 matches neither style constant, so the first updateStyle call always applies.
     */
    public int mCurrentStyle = -1;

    public NewHouseEndingTopView(Context context) {
        super(context);
        init();
    }

    public NewHouseEndingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View mView = inflate(getContext(), R.layout.newhouse_ending_topview, this);
        RelativeLayout topLayout = mView.findViewById(R.id.top_layout);
        // The empty listener makes the bar clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        topLayout.setOnClickListener((v) -> {
        });
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        LayoutParams lp = (LayoutParams) topLayout.getLayoutParams();
        // A top margin equal to the status bar height pushes the bar's content below the status
        // bar.
        lp.topMargin = statusBarHeight;
        topLayout.setLayoutParams(lp);
        mTitle = mView.findViewById(R.id.title);
    }


    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 16065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mCurrentStyle == style) return;
        mCurrentStyle = style;
        // Only STYLE_WHITE shows the bar; STYLE_TRANSPARENT and any other value hide the whole
        // view with GONE.
        if (style == STYLE_WHITE) {
            setVisibility(VISIBLE);
            setBackgroundColor(Color.WHITE);
            mTitle.setTextColor(0xFF222222);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

}
