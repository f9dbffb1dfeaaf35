/*
 * Keeps a list of Fabulous icons and paints them in onDraw with one shared anti-aliased Paint.
 * addFabulous starts a redraw. Each draw pass prunes icons whose isEnd flag is set and, while any
 * remain, schedules the next frame. The loop therefore stops by itself once all icons have ended
 * or clear() has emptied the list.
 */
package com.cydetec.jglive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws the floating like icons ({@link Fabulous}) of the room. While any icon is still moving it
 * redraws every frame; an ended icon is dropped.
 */
public class FabulousView extends View {
    private final List<Fabulous> mFabulous = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FabulousView(Context context) {
        super(context);
    }

    public FabulousView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FabulousView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFabulous(Fabulous fabulous) {
        if (fabulous == null) {
            return;
        }
        mFabulous.add(fabulous);
        // Restarts the frame loop, which halts whenever the list is empty.
        invalidate();
    }

    public int getFabulousCount() {
        return mFabulous.size();
    }

    /** Stops every icon's animation; they stay until cleared. */
    public void stop() {
        for (Fabulous fabulous : mFabulous) {
            fabulous.stop();
        }
    }

    public void clear() {
        mFabulous.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Fabulous> iterator = mFabulous.iterator();
        while (iterator.hasNext()) {
            Fabulous fabulous = iterator.next();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            if (fabulous.isEnd) {
                iterator.remove();
            } else {
                fabulous.draw(canvas, mPaint);
            }
        }
        if (!mFabulous.isEmpty()) {
            // The next frame is requested only while icons remain, so a view with none left stops
            // redrawing.
            postInvalidateOnAnimation();
        }
    }
}
