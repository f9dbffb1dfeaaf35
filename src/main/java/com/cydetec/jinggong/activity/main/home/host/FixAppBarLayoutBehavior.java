/*
 * Stops an app bar fling as soon as a new touch lands, then lets the standard AppBarLayout
 * behavior intercept as usual. On ACTION_DOWN, onInterceptTouchEvent reads a private "scroller"
 * field through getSuperSuperSuperField and aborts that OverScroller's animation. Every other
 * event goes straight to the superclass.
 */
package com.cydetec.jinggong.activity.main.home.host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixAppBarLayoutBehavior() {
        super();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, child, ev}, this, changeQuickRedirect, false, 9823, new Class[]{CoordinatorLayout.class, AppBarLayout.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down event aborts, so a running fling halts when the finger lands and the
            // rest of the gesture is handled normally.
            Object valueObj = getSuperSuperSuperField(this, "scroller");
            // A failed lookup yields null, and then the abort is skipped.
            if (valueObj != null && valueObj instanceof OverScroller) {
                OverScroller overScroller = (OverScroller) valueObj;
                overScroller.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private Object getSuperSuperSuperField(Object obj, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 9824, new Class[]{Object.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        Object ret = null;
        try {
            // The field is looked up on the class exactly three levels above the runtime class, so
            // subclassing this behavior would shift the lookup. Any failure on the way, such as a
            // missing superclass or field, is caught and returns null.
            Class superCls = obj.getClass().getSuperclass().getSuperclass().getSuperclass();
            Field field = superCls.getDeclaredField(name);
            field.setAccessible(true);
            ret = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
