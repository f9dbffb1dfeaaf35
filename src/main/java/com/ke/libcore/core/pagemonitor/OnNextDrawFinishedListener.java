/*
 * Callback that monitored views hand to DrawTimeMonitor, which reports a completed draw with a
 * time value.
 */
package com.ke.libcore.core.pagemonitor;

public interface OnNextDrawFinishedListener {
	void onNextDrawFinished(Long drawFinshTime);
}
