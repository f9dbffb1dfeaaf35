/*
 * Draws up to five adapter rows centred on currentItem, with divider lines around the middle row,
 * and moves the selection by whole rows. Row height is twice the centre text size, and the
 * measured height is five rows. Touches go first to a GestureDetector; when it consumes an event,
 * the drag handling is skipped. Otherwise drags add up in dragOffset and step currentItem each
 * time a full row height is crossed. setCurrentItem clamps into the adapter's range and clears the
 * offset.
 */
package com.ke.crashly.uploadView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ke.crashly.uploadView.adapter.WheelAdapter;
import com.ke.crashly.uploadView.listener.LoopViewGestureListener;

/**
 * A wheel of options: the chosen one in the middle, a few above and below; dragging or flinging
 * turns it one row at a time.
 */
public class WheelView extends View {
    /**
     * This is odd so one row sits in the middle; onDraw draws offsets -2 to 2.
     */
    static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Pixels the finger has moved and not yet turned into row steps; a positive value means
     * dragged down.
     */
    private float dragOffset;
    private float lastY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are the defaults before setTextSize: 18 scaled by density for both paints.
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(18 * density);
        dividerPaint.setColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With 3 items, index 7 becomes 2 and -1 becomes 0; a missing or empty adapter gives 0.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setTextSize(float size) {
        // At scaledDensity 3, a size of 18 gives 54 px for both paints, so rowHeight becomes 108
        // px.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * 2;
    }

    /** A fling: the faster, the more rows it turns (up for a negative velocity). */
    public void scrollBy(float velocityY) {
        // With a row of 108 px and a velocity of -3240, 3240 / 1080 = 3 rows forward. The cast
        // truncates toward zero, so any speed under 1080 moves nothing.
        int rows = (int) (-velocityY / (rowHeight() * 10));
        setCurrentItem(currentItem + rows);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point so MOVE measures only the change since the last event.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // A drag up gives a negative offset and positive rows: -230 with a row of 108
                // gives 2 rows further down the list.
                int rows = (int) (-dragOffset / rowHeight());
                if (rows != 0) {
                    int before = currentItem;
                    setCurrentItem(currentItem + rows);
                    // Only the rows actually moved are added back, so -230 after 2 steps leaves
                    // -14. At either end the clamp moves fewer rows, so more offset remains.
                    dragOffset += (currentItem - before) * rowHeight();
                }
                invalidate();
                return true;
            default:
                // UP, CANCEL and every other action drop the partial drag and redraw the rows in
                // place.
                dragOffset = 0;
                invalidate();
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 108 px row gives 540 px; resolveSize still honours an exact or at-most height from the
        // parent.
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = currentItem + i;
            // Near the ends, offsets that fall outside the list are left blank.
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            // Adding a third of the text size lowers the baseline so the text sits roughly centred
            // in its row; dragOffset moves every row with the finger.
            float y = centerY + i * row + dragOffset + centerPaint.getTextSize() / 3;
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, y, i == 0 ? centerPaint : textPaint);
        }
    }
}
