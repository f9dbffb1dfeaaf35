package com.ke.crashly.crash;

import com.ke.crashly.LJCLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs the crash SDK's work on its one background thread, so the tasks never race. submitAndWait
 * blocks the caller (the crashing thread) until the task is done, or at most WAIT_SECONDS.
 */
public class LJCrashlyticsBackgroundWorker {
    static final long WAIT_SECONDS = 20;
    private final ExecutorService executorService;
    private volatile Thread workerThread;

    public LJCrashlyticsBackgroundWorker(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public <T> T submitAndWait(final Callable<T> callable) {
        if (Thread.currentThread() == workerThread) {
            try {
                return callable.call();
            } catch (Exception e) {
                LJCLog.w("Failed to execute task: %s", e.toString());
                return null;
            }
        }
        try {
            Future<T> future = executorService.submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    workerThread = Thread.currentThread();
                    return callable.call();
                }
            });
            return future.get(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            LJCLog.w("Failed to execute task: %s", e.toString());
            return null;
        }
    }
}
