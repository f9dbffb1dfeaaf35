/*
 * Detects main-thread hangs by heartbeat. A daemon watchdog posts mTick to the main looper every
 * TIMEOUT_MS/5 (1000 ms) and measures how long ago mTick last ran. At 5000 ms or more, it builds
 * an ANR bean from the main thread's stack, adds every thread from the trace file when that
 * parses, and hands the bean to LJCrashManager. switchMonitorState starts or stops the watchdog
 * and ignores repeated calls for the state it is already in.
 */
package com.ke.crashly.crash.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ke.crashly.LJCLog;
import com.ke.crashly.adapter.bean.LJCANRTraceFileBean;
import com.ke.crashly.crash.LJCrashDetailBean;
import com.ke.crashly.crash.LJCrashManager;
import com.ke.httpserver.utils.LJQAppInfoManager;
import com.ke.httpserver.utils.LJQNetworkUtils;

import java.util.Map;

/**
 * Watches the main thread for ANRs: a watchdog thread asks the main thread to answer every
 * interval; when it has not answered for TIMEOUT_MS, the main thread is taken to hang, and an ANR
 * report (with the system's trace file when it can be read, else the main thread's stack) is stored
 * and uploaded once for that hang.
 */
public class LJCANRHandler {
    public static final long TIMEOUT_MS = 5000;
    static final String TRACE_FILE = "/data/anr/traces.txt";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread mWatchdog;
    /**
     * Written on the main thread by mTick and read on the watchdog, hence volatile.
     */
    private volatile long mLastAnswer;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLastAnswer = System.currentTimeMillis();
        }
    };

    public LJCANRHandler(Context context) {
        mContext = context;
    }

    public synchronized void switchMonitorState(boolean open) {
        if (open && mWatchdog == null) {
            // Reset before starting, so time spent while stopped is not taken as a hang.
            mLastAnswer = System.currentTimeMillis();
            mWatchdog = new Thread(new Runnable() {
                @Override
                public void run() {
                    watch();
                }
            }, "Crashly-ANR-Watchdog");
            mWatchdog.setDaemon(true);
            mWatchdog.start();
        } else if (!open && mWatchdog != null) {
            // The interrupt ends a sleeping watchdog; clearing the field ends an awake one through
            // the loop check.
            mWatchdog.interrupt();
            mWatchdog = null;
        }
    }

    private void watch() {
        boolean reported = false;
        // This check also makes an older watchdog quit when a quick stop and start has replaced
        // it.
        while (Thread.currentThread() == mWatchdog) {
            mMainHandler.post(mTick);
            try {
                Thread.sleep(TIMEOUT_MS / 5);
            } catch (InterruptedException e) {
                return;
            }
            // Example: the last answer is at 0, and checks run near 1000, 2000 and so on. At 5000
            // the gap reaches TIMEOUT_MS and the hang is reported once. reported clears only after
            // the main thread answers again.
            boolean hanging = System.currentTimeMillis() - mLastAnswer >= TIMEOUT_MS;
            if (hanging && !reported) {
                reported = true;
                onAnr();
            } else if (!hanging) {
                reported = false;
            }
        }
    }

    private void onAnr() {
        LJCLog.w("ANR: the main thread has not answered for %d ms", TIMEOUT_MS);
        LJQAppInfoManager info = LJQAppInfoManager.getInstance(mContext);
        LJCrashDetailBean bean = new LJCrashDetailBean();
        bean.crashType = "ANR";
        bean.createTime = System.currentTimeMillis();
        bean.processName = info.getProcessName();
        bean.pkgVerName = info.getPkgVerName();
        bean.netType = LJQNetworkUtils.getNetworkState(mContext);
        Thread main = Looper.getMainLooper().getThread();
        bean.threadNameTid = main.getName() + "(" + main.getId() + ")";
        bean.exceptionType = "ANR";
        bean.exceptionMessage = "main thread blocked for " + TIMEOUT_MS + " ms";
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement frame : main.getStackTrace()) {
            stack.append("\tat ").append(frame).append('\n');
        }
        bean.longStackTrace = stack.toString();
        // The top frame, or "" when the main thread shows no frames.
        bean.shortStackTrace = main.getStackTrace().length > 0 ? main.getStackTrace()[0].toString() : "";
        LJCANRTraceFileBean trace = LJCTraceFileHelper.parseTraceFile(bean.processName, TRACE_FILE);
        if (trace != null && trace.threadStacks != null) {
            StringBuilder all = new StringBuilder();
            for (Map.Entry<String, String[]> e : trace.threadStacks.entrySet()) {
                // Each value is {head, stack, tid}, so index 2 is the tid and indexes 0 then 1 are
                // the text.
                all.append('"').append(e.getKey()).append("\" tid=").append(e.getValue()[2]).append('\n')
                        .append(e.getValue()[0]).append(e.getValue()[1]).append('\n');
            }
            // Stays null when the trace file gave nothing.
            bean.longAllStackTrace = all.toString();
        }
        LJCrashManager.getInstance(mContext).saveAndUploadCrashInfo(bean);
    }
}
