package com.cydetec.jinggong.sdk.activity.styletest.maintest.animation;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Plays a user's drag on a view: a finger goes down at the start point, moves in even steps to
 * the end point and lifts there. The style test's like/dislike buttons swipe the top card this
 * way, through the same touch path as a finger.
 */
public final class GestureEventHelper {
    /** Time between two played touch events, in milliseconds. */
    private static final long STEP_TIME = 10L;

    private GestureEventHelper() {
    }

    /**
     * Drags on view from (startX, startY) to (endX, endY) with moveSteps moves between down and up
     * (at least one); coordinates are in the view's parent, as the view's top and bottom are.
     */
    public static void analogUserScroll(View view, int moveSteps, float startX, float startY, float endX, float endY) {
        if (view == null) {
            return;
        }
        int steps = Math.max(1, moveSteps);
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime;
        dispatch(view, downTime, eventTime, MotionEvent.ACTION_DOWN, startX, startY);
        // a first small move takes the drag past the touch slop before the long move
        float slopX = startX + Math.signum(endX - startX) * 1f;
        eventTime += STEP_TIME;
        dispatch(view, downTime, eventTime, MotionEvent.ACTION_MOVE, slopX, startY);
        for (int i = 1; i <= steps; i++) {
            float x = startX + (endX - startX) * i / steps;
            float y = startY + (endY - startY) * i / steps;
            eventTime += STEP_TIME;
            dispatch(view, downTime, eventTime, MotionEvent.ACTION_MOVE, x, y);
        }
        eventTime += STEP_TIME;
        dispatch(view, downTime, eventTime, MotionEvent.ACTION_UP, endX, endY);
    }

    private static void dispatch(View view, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x - view.getLeft(), y - view.getTop(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
