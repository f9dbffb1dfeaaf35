/*
 * Builds a dropdown filter popup that spans the screen width below an anchor and wraps a
 * subclass-supplied view in a shared base layout. Both constructors store the context and call
 * init, which inflates the base layout, makes taps on its frame dismiss the popup, and then asks
 * onCreateView for the content. Because onCreateView runs during the base constructor, fields a
 * subclass sets in its own constructor are not yet assigned when it runs. show sizes and places
 * the window; getMatchRect separately computes the grandparent's screen rectangle.
 */
package com.ke.libcore.core.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ke.libcore.R;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 下拉筛选弹窗baseclass
 */
public abstract class BaseFilterPopup extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;
    protected View mContentView;
    protected boolean mHideLine;

    public BaseFilterPopup(Context context) {
        this.mContext = context;
        init();
    }

    public BaseFilterPopup(Context context, boolean hideBorder) {
        this.mContext = context;
        this.mHideLine = hideBorder;
        init();
    }

    public abstract View onCreateView();

    private void init() {
        // When a patch is loaded for this method, the proxy reports isSupported and the original
        // body is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focusable plus outside-touchable lets a tap outside the window or the back key close the
        // popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        View contentView = View.inflate(mContext, R.layout.lib_filter_pop_base, null);
        setContentView(contentView);
        FrameLayout contentLayout = contentView.findViewById(R.id.mycontent);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2702, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click is swallowed and the popup stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
            }
        });

        mContentView = onCreateView();
        // Making the content clickable consumes taps on it, so only taps on the bare frame reach
        // the dismiss listener.
        mContentView.setClickable(true);
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        mContentView.setBackgroundColor(Color.WHITE);
        // Full width but only content height, leaving the rest of the frame below it tappable for
        // dismissal.
        contentLayout.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 2700, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);

        Rect parentRect = new Rect();
        ((View) anchorView.getParent()).getGlobalVisibleRect(parentRect);
        setWidth(DeviceUtil.getScreenWidth(mContext));
        // Height is the gap from the anchor's bottom to its parent's bottom, e.g. 1800 − 300 =
        // 1500 px; the anchor's parent must be a View or the cast fails.
        setHeight(parentRect.bottom - anchorRect.bottom);
        // Bottom gravity aligns the window with the bottom of the screen window, so its top meets
        // the anchor only when the parent reaches that bottom.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public Rect getMatchRect(View anchorView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 2701, new Class[]{View.class}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        Rect matchRect = new Rect();
        ViewParent parent = anchorView.getParent();
        if (parent != null) {
            parent = parent.getParent();
            if (parent != null) {
                ((View) parent).getGlobalVisibleRect(matchRect);
            }
        }
        // With no grandparent the rectangle stays all zero, so a bottom of 0 falls back to the
        // full display height, e.g. 2340 px.
        if (matchRect.bottom == 0) {
            matchRect.bottom = mContext.getResources().getDisplayMetrics().heightPixels;
        }
        return matchRect;
    }

}
