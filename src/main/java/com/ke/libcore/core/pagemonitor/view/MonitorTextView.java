/*
 * Text view that passes a draw listener to the shared DrawTimeMonitor and notifies the monitor at
 * the end of each content draw.
 */
package com.ke.libcore.core.pagemonitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;

public class MonitorTextView extends AppCompatTextView {

    public MonitorTextView(Context context) {
        super(context);
    }

    public MonitorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNextDrawFinishTimeListener(OnNextDrawFinishedListener nextDrawFinishTimeListener) {
        DrawTimeMonitor.INSTANCE.setNextDrawFinishTimeListener(nextDrawFinishTimeListener);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // View.draw calls dispatchDraw after onDraw, so this hook still runs once the text is
        // drawn on each frame, even though a text view has no children.
        super.dispatchDraw(canvas);
        DrawTimeMonitor.INSTANCE.dispatchDrawFinished();
    }

}
