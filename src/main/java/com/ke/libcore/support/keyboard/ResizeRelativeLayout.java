/*
 * RelativeLayout that, after each layout pass, computes its bottom edge in screen coordinates and
 * tells a listener whether that edge lies below three quarters of the screen height. The first
 * measurement only records a baseline, and passes where the bottom has not moved report nothing.
 */
package com.ke.libcore.support.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ke.libcore.EngineApplication;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于监听输入法打开关闭状态改变
 */
public class ResizeRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int keyboardThreshold;
    private int previousKeyboardTop;

    public ResizeRelativeLayout(Context context) {
        super(context);
        // Same threshold as the other constructor: on a 2000-pixel-tall screen it is 1500.
        keyboardThreshold = DeviceUtil.getScreenHeight(EngineApplication.getInstance()) * 3 / 4;
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboardThreshold = DeviceUtil.getScreenHeight(EngineApplication.getInstance()) * 3 / 4;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean opened);
    }

    private OnKeyboardChangeListener mKeyboardChangeListener;

    public void setKeyboardChangeListener(OnKeyboardChangeListener l) {
        this.mKeyboardChangeListener = l;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 4716, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.onLayout runs first, so the children are placed before the position is read and
        // the listener is called.
        super.onLayout(changed, l, t, r, b);
        int[] location = new int[2];
        this.getLocationOnScreen(location);

        // This is the screen y of the top plus the layout height: a top at 100 and a height of
        // 1800 give 1900.
        int currentBottom = location[1] + b - t;
        if(currentBottom == previousKeyboardTop) {
            return;
        }

        if(previousKeyboardTop == 0) {
            previousKeyboardTop = currentBottom;
            return;
        }
        // With the 1500 threshold, a bottom of 1900 reports true and a bottom of 1100 reports
        // false; the baseline is updated in both cases.
        if(currentBottom > keyboardThreshold) {
            if (mKeyboardChangeListener != null) {
                mKeyboardChangeListener.onKeyboardChange(true);
            }
        } else {
            if (mKeyboardChangeListener != null) {
                mKeyboardChangeListener.onKeyboardChange(false);
            }
        }

        previousKeyboardTop = currentBottom;
    }
}
