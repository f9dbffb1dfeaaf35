package com.ke.crashly.crash;

import android.content.Context;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.ljlog.protocol.KeLogConstants;
import com.ke.crashly.LJCLog;

import java.util.List;

/**
 * Writes crash reports out as text: the crash into logcat and the app's log, and the stacks of all
 * threads.
 */
public class LJExceptionUtils {

    public static void printCrashInfo(Context context, String crashType, String time, String processName, Thread thread,
                                      String stackTrace, LJCrashDetailBean detailBean) {
        StringBuilder sb = new StringBuilder();
        sb.append("#++++++++++ ").append(crashType).append(" ++++++++++#\n")
                .append("time: ").append(time).append('\n')
                .append("process: ").append(processName).append('\n')
                .append("thread: ").append(thread == null ? "" : thread.getName()).append('\n')
                .append("version: ").append(detailBean == null ? "" : detailBean.pkgVerName).append('\n')
                .append(stackTrace == null ? "" : stackTrace)
                .append("#++++++++++++++++++++++++++++++#");
        LJCLog.w("%s", sb.toString());
        // The crash also goes into the app's log files, so the day's log that is uploaded holds it.
        KeLog.release(KeLogConstants.LEVEL_ERROR, KeLogConstants.TYPE_SYSTEM, "crash", sb.toString());
    }

    /** Each thread's name and id, then its frames; "" when there are none. */
    public static String getStacktraces(Thread[] threads, List<StackTraceElement[]> stacktraces) {
        if (threads == null || stacktraces == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int n = Math.min(threads.length, stacktraces.size());
        for (int i = 0; i < n; i++) {
            Thread t = threads[i];
            sb.append('"').append(t.getName()).append("\" tid=").append(t.getId())
                    .append(' ').append(t.getState()).append('\n');
            StackTraceElement[] frames = stacktraces.get(i);
            if (frames != null) {
                for (StackTraceElement frame : frames) {
                    sb.append("\tat ").append(frame).append('\n');
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
