package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the EZ open video SDK (com.videogo.widget.CustomTouchListener): a touch listener
 * for the play view. It turns a tap into onSingleClick and ends each gesture with onEnd; zoom and
 * drag gestures are the subclass's (canZoom / canDrag decide whether they apply).
 */
public abstract class CustomTouchListener implements View.OnTouchListener {
    private float maxScale = 1;
    private final CustomRect scaleRect = new CustomRect();

    /** The largest zoom and the play view's rectangle that zoom works in. */
    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        scaleRect.setValue(left, top, right, bottom);
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onSingleClick();
            onEnd(0);
        }
        return true;
    }

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent e);

    public abstract void onZoom(float scale);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    public abstract void onDrag(int direction, float xVelocity, float yVelocity);

    public abstract void onEnd(int direction);
}
