/*
 * Header view that inflates its own layout, sizes a top placeholder to the status bar height, and
 * switches between two looks. updateStyle either paints the header and placeholder white with a
 * dark back icon and a visible title, or makes them transparent with a white back icon and a
 * hidden title; each branch also sets the status bar through StatusBarHelper. init applies the
 * transparent style last, so a new instance starts in that look. setAlpha is overridden to fade
 * only the background and the title.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeiwoKnowTopView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * updateStyle handles any value other than STYLE_WHITE as this transparent style.
     */
    public static final int STYLE_TRANSPARENT = 0x0000000000000001; // 透明样式(主色样式)
    public static final int STYLE_WHITE = 0x0000000000000002;       // 白色样式


    public ImageView mBackView;
    public TextView mTitle;

    public View headBg;

    public View headTopHolder;


    public BeiwoKnowTopView(Context context) {
        super(context);
        init();
    }

    public BeiwoKnowTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14192, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.activity_beiwo_know_topview, this);
        RelativeLayout headFrameLayout = (RelativeLayout) view.findViewById(R.id.top_layout);

        headTopHolder = view.findViewById(R.id.top_holdview);

        //按照status_bar_height填充整个header的监头
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        // The cast needs the placeholder's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams topHolderLayoutParams = (LinearLayout.LayoutParams) headTopHolder.getLayoutParams();
        topHolderLayoutParams.height = statusBarHeight;
        headTopHolder.setLayoutParams(topHolderLayoutParams);

        mBackView = (ImageView) view.findViewById(R.id.back);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        headBg = view.findViewById(R.id.head_background_view);

        // Called only after every view has been looked up, since updateStyle touches each of them.
        updateStyle(STYLE_TRANSPARENT);
    }


    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 14193, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (style == STYLE_WHITE) {
            headBg.setBackgroundColor(0xffffffff);
            headTopHolder.setBackgroundColor(0xffffffff);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mTitle.setTextColor(0xff222222);
            mTitle.setVisibility(VISIBLE);
            // The view's context must be a BaseActivity for this cast to succeed.
            StatusBarHelper statusBarHelper = new StatusBarHelper((BaseActivity) getContext());
            statusBarHelper.setStatusBarWhite();
        } else {
            headBg.setBackgroundResource(R.color.transparent);
            headTopHolder.setBackgroundResource(R.color.transparent);
            mBackView.setImageResource(R.drawable.lib_webview_back_white);
            mTitle.setVisibility(INVISIBLE);
            StatusBarHelper statusBarHelper = new StatusBarHelper((BaseActivity) getContext());
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontWhite();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 14194, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // headBg and mTitle stay null until init has found them; while headBg is null, nothing
        // changes, not even the title.
        if (null != headBg) {
            if (null != headBg) {
                headBg.setAlpha(alpha);
            }

            if (null != mTitle) {
                mTitle.setAlpha(alpha);
            }
        }
    }
}
