/*
 * Top bar with back, share and title views that switches between a transparent look with white
 * icons and a white look with dark icons and a visible title. init inflates the layout, looks up
 * the three views and then applies the transparent style. updateStyle must run only after that
 * lookup, since it uses all three views.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameHomeTopView extends FrameLayout {

    /**
     * Style codes for updateStyle; any value other than STYLE_WHITE gets the transparent look.
     */
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView mBackView;
    public ImageView mShareView;
    public TextView mTitle;

    public FrameHomeTopView(Context context) {
        super(context);
        init();
    }

    public FrameHomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View mView = View.inflate(getContext(), R.layout.frame_home_top, this);
        mBackView = mView.findViewById(R.id.back);
        mShareView = mView.findViewById(R.id.share);
        mTitle = mView.findViewById(R.id.title);
        updateStyle(STYLE_TRANSPARENT);
    }

    /**
     * Only makes the share icon visible; nothing in this class hides it again.
     */
    public void showShareImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mShareView != null) {
            mShareView.setVisibility(VISIBLE);
        }
    }

    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 9612, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // White style: opaque white background, dark back and share icons, and title text colour
        // 0xff222222.
        if (style == STYLE_WHITE) {
            setBackgroundColor(0xffffffff);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mShareView.setImageResource(R.drawable.case_detail_share_black);
            mTitle.setTextColor(0xff222222);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            setBackgroundResource(R.color.transparent);
            mBackView.setImageResource(R.drawable.lib_webview_back_white);
            mShareView.setImageResource(R.drawable.img_detail_share);
            // INVISIBLE keeps the title's space in the layout; its text colour is left as it was.
            mTitle.setVisibility(View.INVISIBLE);
        }
    }
}
