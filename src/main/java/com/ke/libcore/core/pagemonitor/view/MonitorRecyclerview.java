/*
 * Plain RecyclerView that passes a draw listener to the shared DrawTimeMonitor and notifies the
 * monitor each time it finishes dispatching a draw to its children. It is wired like the
 * pull-refresh variant, so either list can drive the same monitor.
 */
package com.ke.libcore.core.pagemonitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;

public class MonitorRecyclerview extends RecyclerView {

	public MonitorRecyclerview(Context context) {
		super(context);
	}

	public MonitorRecyclerview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonitorRecyclerview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setNextDrawFinishTimeListener(OnNextDrawFinishedListener nextDrawFinishTimeListener) {
		DrawTimeMonitor.INSTANCE.setNextDrawFinishTimeListener(nextDrawFinishTimeListener);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// The notification follows super, so it reflects a frame whose children are already drawn.
		super.dispatchDraw(canvas);
		DrawTimeMonitor.INSTANCE.dispatchDrawFinished();
	}

}
