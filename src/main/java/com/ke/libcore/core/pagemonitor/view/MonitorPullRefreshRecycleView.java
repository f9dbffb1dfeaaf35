/*
 * Pull-refresh list view that passes a draw listener to the process-wide DrawTimeMonitor and
 * notifies that monitor after every dispatchDraw. The listener is held by the monitor rather than
 * by this view, so the monitor decides when to call it.
 */
package com.ke.libcore.core.pagemonitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

public class MonitorPullRefreshRecycleView extends PullRefreshRecycleView {

	public MonitorPullRefreshRecycleView(Context context) {
		super(context);
	}

	public MonitorPullRefreshRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonitorPullRefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setNextDrawFinishTimeListener(OnNextDrawFinishedListener nextDrawFinishTimeListener) {
		DrawTimeMonitor.INSTANCE.setNextDrawFinishTimeListener(nextDrawFinishTimeListener);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// super runs first, so the monitor is notified only after every child has been drawn for
		// this frame.
		super.dispatchDraw(canvas);
		DrawTimeMonitor.INSTANCE.dispatchDrawFinished();
	}
}
