/*
 * Measures the time from registering a listener until the next dispatchDrawFinished call and
 * reports it once. The start time and the listener are shared singleton state, so registering
 * again before a dispatch restarts the clock and replaces the listener.
 */
package com.ke.libcore.core.pagemonitor.view

import android.os.SystemClock
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener
import com.ke.skel.extension.debug

/*
 * 监控从设置监听到下一次绘制完成的耗时，并回调给监听者
 * */
object DrawTimeMonitor {
    private var startTime = 0L
    private var drawListener: OnNextDrawFinishedListener? = null

    fun setNextDrawFinishTimeListener(listener: OnNextDrawFinishedListener?) {
        startTime = SystemClock.elapsedRealtime()
        drawListener = listener
    }

    fun dispatchDrawFinished() {
        drawListener?.let {
            val useTime = SystemClock.elapsedRealtime() - startTime
            it.onNextDrawFinished(useTime)
            debug(this, "draw time use: $useTime")
            drawListener = null
        }
    }
}
