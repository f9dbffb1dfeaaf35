/*
 * Turns a fling gesture into a scroll of the wheel it was built with, passing along only the
 * vertical speed.
 */
package com.ke.crashly.uploadView.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ke.crashly.uploadView.view.WheelView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Loop view gesture listener
 */
public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every fling goes to this one wheel.
     */
    private final WheelView wheelView;

    public LoopViewGestureListener(WheelView loopWheelView) {
        this.wheelView = loopWheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        PatchProxyResult extra = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 231,
                new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
        if (extra.isSupported) {
            return (boolean) extra.result;
        }
        // The horizontal velocity and both events are ignored. Returning true tells the detector
        // that the fling was handled.
        wheelView.scrollBy(velocityY);
        return true;
    }
}
