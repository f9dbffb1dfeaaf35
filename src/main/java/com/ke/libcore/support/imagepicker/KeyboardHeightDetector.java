/*
 * Detects when the soft keyboard appears and disappears. On every global layout pass it compares a
 * root view's size with the window's visible display frame. The static attach helpers build a
 * detector and register it on the view's ViewTreeObserver, and the caller then sets a
 * KeyboardListener. Each pass measures the hidden size along the axis picked by the orientation
 * given at construction and compares it with the navigation bar height. The keyboardShown flag
 * makes the listener fire only on a change of state, not on every layout.
 */
package com.ke.libcore.support.imagepicker;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ke.libcore.core.util.PackageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 键盘弹起监听
 */

public class KeyboardHeightDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    /**
     * Last state seen by onGlobalLayout; it starts false, so the first layout with the keyboard up
     * reports it as shown.
     */
    private boolean keyboardShown = false;
    private KeyboardListener listener;
    /**
     * Fixed at construction and never re-read from the configuration, so rotating the device does
     * not change which axis is measured.
     */
    private int orientation;
    /**
     * Reused on every layout pass instead of being allocated per callback.
     */
    private Rect rect;

    /**
     * @param orientation {@link Configuration#ORIENTATION_LANDSCAPE} or {@link Configuration#ORIENTATION_PORTRAIT}
     */
    public KeyboardHeightDetector(View rootView, int orientation) {
        this.rootView = rootView;
        this.orientation = orientation;
        rect = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        // Patch hook: when a patch handles this call, no measurement or notification happens here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared so that no values from the previous pass remain if the frame call leaves fields
        // untouched.
        rect.setEmpty();

        //获取屏幕的可见高度
        rootView.getWindowVisibleDisplayFrame(rect);

        //获取屏幕的不可见高度
        int keyboardHeight;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Example: root height 2000 and visible frame top 80, bottom 1200 give 2000 - 1120
                // = 880 hidden pixels.
                keyboardHeight = rootView.getHeight() - (rect.bottom - rect.top);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                keyboardHeight = rootView.getWidth() - (rect.right - rect.left);
                break;
            default:
                // Any other orientation value gives 0, so the keyboard is never reported as shown,
                // and an earlier shown state turns into hidden.
                keyboardHeight = 0;
                break;
        }

        // Up to the navigation bar's height counts as no keyboard: with a 126 bar, 126 goes to the
        // hidden branch and 880 to the shown branch.
        int navigationHeight = PackageUtil.hasNavigationBar(rootView.getContext()) ? PackageUtil.getNavigationBarHeight(rootView.getContext()) : 0;
        //大于导航栏的一般都是键盘
        if (keyboardHeight > navigationHeight) {
            // The state is updated even with no listener set, so a listener set later gets no
            // notice for a change that already happened.
            if (!keyboardShown && listener != null) {
                listener.onKeyboardShown(orientation, keyboardHeight);
            }
            keyboardShown = true;
        } else {
            if (keyboardShown && listener != null) {
                listener.onKeyboardHidden(orientation);
            }
            keyboardShown = false;
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int orientation, int height);

        void onKeyboardHidden(int orientation);
    }

    /**
     * 给activity设置对应的viewTree观察者，按竖屏计算
     */
    public static KeyboardHeightDetector attachToActivity(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4555, new Class[]{Activity.class}, KeyboardHeightDetector.class);
        if (proxyResult.isSupported) {
            return (KeyboardHeightDetector) proxyResult.result;
        }
        // Measures the activity's content frame on the portrait (height) axis.
        return attachToView(activity.findViewById(android.R.id.content), Configuration.ORIENTATION_PORTRAIT);
    }

    public static KeyboardHeightDetector attachToView(View view, int orientation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(orientation)}, null, changeQuickRedirect, true, 4556, new Class[]{View.class, Integer.TYPE}, KeyboardHeightDetector.class);
        if (proxyResult.isSupported) {
            return (KeyboardHeightDetector) proxyResult.result;
        }
        KeyboardHeightDetector detector = new KeyboardHeightDetector(view, orientation);
        // Nothing in this class removes the listener, so callbacks continue until the caller
        // removes it from this view's ViewTreeObserver.
        view.getViewTreeObserver().addOnGlobalLayoutListener(detector);
        return detector;
    }

    public static KeyboardHeightDetector attachToActivityWithOrientation(Activity activity, int orientation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(orientation)}, null, changeQuickRedirect, true, 4557, new Class[]{Activity.class, Integer.TYPE}, KeyboardHeightDetector.class);
        if (proxyResult.isSupported) {
            return (KeyboardHeightDetector) proxyResult.result;
        }
        return attachToView(activity.findViewById(android.R.id.content), orientation);
    }

}
