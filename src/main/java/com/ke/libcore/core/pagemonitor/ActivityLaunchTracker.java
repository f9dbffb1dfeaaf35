/*
 * Measures one page launch as the elapsed-realtime gap between recordStart and stopAndReport, then
 * uploads the result through ActivityInfoManager. The tracker moves one way through three states:
 * not started, started, then stopped. recordStart acts only from the first state and stopAndReport
 * only from the second, so repeated or out-of-order calls do nothing and stopAndReport then
 * returns null.
 */
package com.ke.libcore.core.pagemonitor;

import android.os.SystemClock;

import shell.com.performanceprofiler.core.ActivityInfoManager;
import shell.com.performanceprofiler.model.ActivityLaunchInfo;
import shell.com.performanceprofiler.model.DurationInfo;
import shell.com.performanceprofiler.model.ReRender;
import shell.com.performanceprofiler.model.Request;

public class ActivityLaunchTracker {

	private static final int UN_START = -1; // 未执行
	private static final int STATUS_START = 0; // 已执行启动，未执行结束回调
	private static final int STATUS_STOP = 1; // 执行结束回调

	private String mPageName;

	/**
	 * Milliseconds since boot from SystemClock.elapsedRealtime, so wall-clock changes do not
	 * distort the interval.
	 */
	private long startTime = 0;

	private int mStatus = UN_START;

	public ActivityLaunchTracker(String pageName) {
		this.mPageName = pageName;
	}

	public void recordStart() {
		if (mStatus == UN_START) {
			mStatus = STATUS_START;
			startTime = SystemClock.elapsedRealtime();
		}
	}

	public ActivityLaunchInfo stopAndReport() {
		if (mStatus == STATUS_START) {
			mStatus = STATUS_STOP;
			// For example, a start at 1000 and a stop at 1450 give an interval of 450 ms.
			ActivityLaunchInfo activityLaunchInfo = createLaunchInfo(SystemClock.elapsedRealtime() - startTime);
			ActivityInfoManager.getInstance().simpleUpload(activityLaunchInfo);
			return activityLaunchInfo;
		}
		return null;
	}

	private ActivityLaunchInfo createLaunchInfo(long interval) {
		ActivityLaunchInfo activityLaunchInfo = new ActivityLaunchInfo(mPageName, interval);

		DurationInfo durationInfo = new DurationInfo();
		activityLaunchInfo.setType("page_load");
		// The same DurationInfo instance backs both onCreate and onStart, so a flag set through
		// either getter is seen by both.
		activityLaunchInfo.setOnCreate(durationInfo);
		activityLaunchInfo.setOnStart(durationInfo);
		activityLaunchInfo.setReRender(new ReRender());
		activityLaunchInfo.setRequest(new Request());
		activityLaunchInfo.getOnResume().setInitialization(true);
		activityLaunchInfo.getOnStart().setInitialization(true);
		// The begin time is on the elapsed-realtime base, not wall-clock time.
		activityLaunchInfo.setOnCreateBeginTime(startTime);
		activityLaunchInfo.setRenderStartTime(-1);
		return activityLaunchInfo;
	}
}
