/*
 * Watches an Activity's decor view on every global layout and compares the visible window height
 * with the last recorded one, reporting large changes to a listener. The constructor fixes the
 * change threshold at a quarter of the screen height. lastVisibleHeight is one baseline shared by
 * every listener attached through the same instance. The first measured layout only records that
 * baseline, and later changes no larger than the threshold are ignored without moving it.
 */
package com.ke.libcore.support.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ke.libcore.EngineApplication;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于监听输入法打开关闭状态改变
 */
public class KeyboardVisibilityObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int keyboardMinDelta;
    private int lastVisibleHeight;

    public KeyboardVisibilityObserver() {
        // Example: a 2000-pixel-tall screen gives keyboardMinDelta 500, so only visible-height
        // jumps of more than 500 pixels are reported.
        keyboardMinDelta = DeviceUtil.getScreenHeight(EngineApplication.getInstance()) / 4;
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardChange(boolean opened, int heightDiff);
    }

    /** The same as attachKeyboardListener, under the name the screens call. */
    public void attach(Activity activity, KeyboardVisibilityListener listener) {
        attachKeyboardListener(activity, listener);
    }

    public void attachKeyboardListener(Activity activity, KeyboardVisibilityListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 4712, new Class[]{Activity.class, KeyboardVisibilityListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onGlobalLayout() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], Void.TYPE).isSupported) {
                    Rect visibleBounds = new Rect();
                    decorView.getWindowVisibleDisplayFrame(visibleBounds);
                    int currentVisibleHeight = visibleBounds.height();
                    // Zero means no layout has been measured yet, so this pass only sets the
                    // baseline and reports nothing.
                    if (lastVisibleHeight == 0) {
                        lastVisibleHeight = currentVisibleHeight;
                        return;
                    }
                    if (lastVisibleHeight == currentVisibleHeight) {
                        return;
                    }
                    // The baseline moves only when a change is reported, so small steps add up
                    // against the old height. With threshold 500 and baseline 1800, a drop to 1500
                    // is ignored, and a later drop to 1200 reports false with diff 600.
                    if (lastVisibleHeight - currentVisibleHeight > keyboardMinDelta) {
                        if (listener != null) {
                            listener.onKeyboardChange(false, lastVisibleHeight - currentVisibleHeight);
                        }
                        lastVisibleHeight = currentVisibleHeight;
                    } else if (currentVisibleHeight - lastVisibleHeight > keyboardMinDelta) {
                        if (listener != null) {
                            listener.onKeyboardChange(true, currentVisibleHeight - lastVisibleHeight);
                        }
                        lastVisibleHeight = currentVisibleHeight;
                    }
                }
            }
        });
    }
}
