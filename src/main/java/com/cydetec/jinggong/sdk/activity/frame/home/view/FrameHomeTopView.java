/*
 * Title bar that inflates its own layout into itself, pushes the inner bar below the status bar,
 * and switches between a transparent look and a white look. The back, share and title views are
 * public fields so outside code can reach them. updateStyle changes the look and showShareImage
 * reveals the share icon.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameHomeTopView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView mBackView;
    public ImageView mShareView;
    public TextView mTitle;
    /**
     * updateStyle only tests for STYLE_WHITE; any other value, STYLE_TRANSPARENT included, takes
     * the transparent branch.
     */
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    public FrameHomeTopView(Context context) {
        super(context);
        init();
    }

    public FrameHomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout to the view itself. The cast to
        // FrameLayout.LayoutParams requires top_layout's parent to be a FrameLayout. Its topMargin
        // is set to the status bar height so the bar's contents start below the status bar.
        View rootView = View.inflate(getContext(), R.layout.frame_home_top, this);
        RelativeLayout top = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        int statusbarHeight = DeviceUtil.getStatusBarHeight(getContext());
        FrameLayout.LayoutParams params = (LayoutParams) top.getLayoutParams();
        params.topMargin = statusbarHeight;
        top.setLayoutParams(params);
        mBackView = rootView.findViewById(R.id.back);
        mShareView = rootView.findViewById(R.id.share);
        mTitle = rootView.findViewById(R.id.title);
        // The view starts transparent. Because updateStyle casts the context to BaseActivity, the
        // view must be built with a BaseActivity context, or construction fails with a
        // ClassCastException.
        updateStyle(STYLE_TRANSPARENT);
    }

    public void showShareImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mShareView != null) {
            mShareView.setVisibility(View.VISIBLE);
        }
    }


    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 15045, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // White gives a white background, dark icons, a visible title with dark text and a white
        // status bar. The other branch gives a transparent background, light icons and an
        // INVISIBLE title that keeps its space. It also sets status bar tint 0 with white status
        // bar text.
        if (style == STYLE_WHITE) {
            setBackgroundColor(0xFFFFFFFF);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mShareView.setImageResource(R.drawable.case_detail_share_black);
            mTitle.setTextColor(0xFF222222);
            mTitle.setVisibility(View.VISIBLE);
            StatusBarHelper helper = new StatusBarHelper((BaseActivity) getContext());
            helper.setStatusBarWhite();
        } else {
            setBackgroundResource(R.color.transparent);
            mBackView.setImageResource(R.drawable.lib_webview_back_white);
            mShareView.setImageResource(R.drawable.img_detail_share);
            mTitle.setVisibility(View.INVISIBLE);
            StatusBarHelper helper = new StatusBarHelper((BaseActivity) getContext());
            helper.setStatusBarTintColor(0x0);
            helper.setStatusFontWhite();
        }
    }

}
