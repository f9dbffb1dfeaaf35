/*
 * Shows short, centred toasts built from the Context stored by init, but only while the top
 * activity recorded by ActivityLifecycleMonitor is a BaseLiveActivity. Text messages go through
 * createNet, which replaces the toast's default view with a styled TextView. Resource-id messages
 * go through create and keep the default view. Every method except init first asks PatchProxy
 * whether the call is redirected; if it is, that result is returned and the method's own body does
 * not run. init must run before any show call, since a null context makes both builders return
 * null and nothing appears.
 */
package com.cydetec.jglive.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ke.live.basic.floating.ActivityLifecycleMonitor;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能描述: Toast 工具
 */
public class ToastUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init and read by every builder; while it is null, show and showNetInfo quietly
     * do nothing.
     */
    private static Context context;
    /**
     * Passing this as gravity skips setGravity and keeps the toast's default position; the shown
     * callers all pass Gravity.CENTER instead.
     */
    private static final int NO_GRAVITY = -1;

    public static void init(Context context){
        ToastUtils.context = context;
    }

    public static void show(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 13469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text is dropped before any toast is built.
        if (TextUtils.isEmpty(content))
            return;

        // The toast is built before the activity check, so it is created even when it then goes
        // unshown.
        Toast toast = createNet(content, Gravity.CENTER);

        if (toast != null && checkNeedToast()) {
            toast.show();
        }
    }

    public static boolean checkNeedToast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13470, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing record, or any top activity that is not a BaseLiveActivity, suppresses the
        // toast, so messages raised while another kind of screen is on top are dropped.
        ActivityLifecycleMonitor.ActivityRecorder topActivityRecord = ActivityLifecycleMonitor.getTopActivityRecord();
        return topActivityRecord != null && (topActivityRecord.activity instanceof BaseLiveActivity);
    }

    public static void show(int content) {
        if (PatchProxy.proxy(new Object[]{new Integer(content)}, null, changeQuickRedirect, true, 13471, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checked here as well as in create because the resource lookup on the next line needs the
        // context first; an unknown id would throw from getString.
        if (context == null)
            return;

        // Unlike the String overloads, this path uses the plain create builder and has no
        // empty-text check.
        Toast toast = create(context.getResources().getString(content), Gravity.CENTER);

        if (toast != null && checkNeedToast()) {
            toast.show();
        }
    }

    public static void showNetInfo(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 13472, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps as show(String): drop empty text, build the styled toast, and show it only
        // over a live activity.
        if (TextUtils.isEmpty(content))
            return;

        Toast toast = createNet(content, Gravity.CENTER);

        if (toast != null && checkNeedToast()) {
            toast.show();
        }

    }

    private static Toast create(String text, int gravity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(gravity)}, null, changeQuickRedirect, true, 13473, new Class[]{String.class, Integer.TYPE}, Toast.class);
        if (proxy.isSupported) {
            return (Toast) proxy.result;
        }
        if (context == null) {
            return null;
        }
        Toast toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
        // Offsets of 0, 0 place the toast exactly at the given gravity, here the screen centre.
        if (gravity != NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        return toast;
    }

    private static Toast createNet(String text, int gravity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(gravity)}, null, changeQuickRedirect, true, 13474, new Class[]{String.class, Integer.TYPE}, Toast.class);
        if (proxy.isSupported) {
            return (Toast) proxy.result;
        }
        if (context == null) {
            return null;
        }
        Toast toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
        if (gravity != NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        // This view replaces the toast's own view, so the text is set on both; it carries 14dip
        // white text on the rounded black drawable.
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        // getPixel comes from the com.ke.live.basic.utils UIUtils, not from the class of the same
        // name in this package; 18 and 13 become the horizontal and vertical padding.
        int horizontalPadding = com.ke.live.basic.utils.UIUtils.getPixel(18.0f);
        int verticalPadding = com.ke.live.basic.utils.UIUtils.getPixel(13.0f);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackground(context.getResources().getDrawable(R.drawable.radius_2_color_black));
        toast.setView(textView);
        return toast;
    }


}
