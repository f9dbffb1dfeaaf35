/*
 * Touch listener for the video view that turns down every zoom and drag request by returning false
 * from canZoom and canDrag. All gesture, click and zoom callbacks are left empty, so touches on
 * the view have no effect.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

public class MyCustomTouchListener extends CustomTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean canZoom(float scale) {
        return false;
    }

    @Override
    public boolean canDrag(int direction) {
        return false;
    }

    @Override
    public void onDrag(int direction, float xDiff, float yDiff) {
    }

    @Override
    public void onZoom(float scale) {
    }

    @Override
    public void onEnd(int direction) {
    }

    @Override
    public void onSingleClick() {
    }

    @Override
    public void onDoubleClick(MotionEvent e) {
    }

    @Override
    public void onZoomChange(float scaleFrom, CustomRect FromRect, CustomRect ToRect) {
    }
}
