/*
 * Base for the map page's popups: it inflates a backdrop frame that dismisses the window when
 * tapped and places the subclass view from onCreateView inside it. init runs from both
 * constructors after mContext is set, so onCreateView executes before any subclass constructor
 * body. show and getMatchRect are sizing helpers for subclasses and callers.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 地图页面打开的popwindow
 */
public abstract class MapBasePopWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    protected View mContentView;
    /**
     * Set only by the two-argument constructor, before init, so onCreateView can already read it.
     */
    protected boolean mHideLine;
    /**
     * Backdrop frame around the content; subclasses recolor it to dim or not dim the area around
     * the content.
     */
    protected FrameLayout mycontent;

    public MapBasePopWindow(Context context) {
        mContext = context;
        init();
    }

    public MapBasePopWindow(Context context, boolean hideLine) {
        mContext = context;
        mHideLine = hideLine;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setAnimationStyle(R.style.MapPopupDropDownStyle);
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);

        View view = View.inflate(mContext, R.layout.map_filter_pop_base, null);
        setContentView(view);
        mycontent = (FrameLayout) view.findViewById(R.id.mycontent);
        mycontent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16923, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click counts as handled and the popup
                // stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
            }
        });
        mContentView = onCreateView();
        // A clickable content view consumes taps on itself, so only taps on the surrounding
        // backdrop reach the dismiss listener.
        mContentView.setClickable(true);
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        mycontent.addView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16921, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int heightOffset = 0;

        Rect first = new Rect();
        view.getGlobalVisibleRect(first);
        Rect two = new Rect();
        ((View) view.getParent()).getGlobalVisibleRect(two);

        setWidth(DeviceUtil.getScreenWidth(mContext));
        // Height is the gap between the anchor's visible bottom and its parent's: parent bottom
        // 1800 and anchor bottom 300 give 1500.
        setHeight(two.bottom - first.bottom - heightOffset);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the grandparent's on-screen visible rect; without a grandparent, or when its visible
     * bottom is 0, bottom becomes the display height.
     */
    public Rect getMatchRect(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16922, new Class[]{View.class}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        Rect two = new Rect();

        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewParent parent1 = parent.getParent();
            if (parent1 != null) {
                ((View) parent1).getGlobalVisibleRect(two);
            }
        }


        if (two.bottom == 0) {
            two.bottom = mContext.getResources().getDisplayMetrics().heightPixels;
        }
        return two;
    }

    /**
     * Called once from init, inside the base constructor, before any subclass constructor body has
     * run.
     */
    public abstract View onCreateView();
}
