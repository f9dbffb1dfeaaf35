/*
 * Builds one shared scheduled pool of four threads on first use, named through DigThreadFactory,
 * and runs tracking work on it. Each task either blocks the caller until it finishes or is
 * submitted fire-and-forget. getInstance uses double-checked locking on a volatile field so the
 * pool is created only once. Failures are logged through DigLog.release_w instead of being thrown
 * to the caller.
 */
package com.cydetec.common.dig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 主要负责管埋点功能的线程调度
 *
 */
public class DigExecutorManager {
    private static final String TAG = "DigExecutorManager";

    /**
     * volatile lets a thread that skips the synchronized block still see a fully constructed
     * instance.
     */
    private static volatile DigExecutorManager mSelf;
    private ExecutorService mExecutor;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DigExecutorManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 8112, new Class[]{}, DigExecutorManager.class);
        if (proxyResult.isSupported) {
            return (DigExecutorManager) proxyResult.result;
        }
        if (mSelf == null) {
            synchronized (DigExecutorManager.class) {
                if (mSelf == null) {
                    // CORE_POOL_SIZE is declared further down, but it is set during class
                    // initialisation, which completes before getInstance runs, so the pool is
                    // created with 4 threads.
                    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(CORE_POOL_SIZE, new DigThreadFactory("Dig-Trace-ThreadPool-"));
                    mSelf = new DigExecutorManager(executorService);
                }
            }
        }
        return mSelf;
    }

    private DigExecutorManager(ExecutorService executorService) {
        this.mExecutor = executorService;
    }

    private static int CORE_POOL_SIZE = 4;

    /**
     * 执行Runnable，若sync为true，则同步等待；若sync为false，则异步执行。
     */
    public void processEvent(Runnable runnable, boolean sync) {
        if (PatchProxy.proxy(new Object[]{runnable, new Byte(sync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8113, new Class[]{Runnable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null runnable is ignored rather than submitted.
        if (runnable == null) {
            return;
        }

        if (sync) {
            executeSync(runnable);
        } else {
            executeAsync(runnable);
        }
    }

    private void executeSync(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 8114, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // get() blocks the caller until the task ends. An exception thrown by the task arrives
            // as ExecutionException, an interrupted wait arrives as InterruptedException, and a
            // rejected submission is also caught; all three are only logged.
            mExecutor.submit(runnable).get();
        } catch (Throwable t) {
            DigLog.release_w(TAG, "executeSync exception:" + t.toString());
        }
    }

    private void executeAsync(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 8115, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The returned Future is discarded, so this catch only sees submission failures. An
            // exception thrown inside the runnable stays in that Future and is never logged.
            mExecutor.submit(runnable);
        } catch (Throwable t) {
            DigLog.release_w(TAG, "executeAsync exception:" + t.toString());
        }
    }
}
