/*
 * Holds static thread pools and hands Runnables to them: executeIo queues work on an IO pool and
 * executeDb on a DB pool. Both pools create their threads through NamedThreadFactory, so threads
 * are named IOTask-pool-thread-N or DBTask-pool-thread-N. The pools are built when the class is
 * first loaded and are not shut down anywhere in this class.
 */
package com.ke.libcore.base.launch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    /**
     * With 8 CPUs this gives a core size of 8 and a maximum of 17.
     */
    private static final int MAXIMUM_POOL_SIZE = (CORE_POOL_SIZE * 2 + 1);

    /**
     * The core size is capped at 4, so with 8 CPUs the pool keeps 4 core threads. Threads above
     * the core count end after 60 idle seconds.
     */
    private static final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(
            Math.min(CORE_POOL_SIZE, 4),
            MAXIMUM_POOL_SIZE,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue(),
            new NamedThreadFactory("IOTask")
    );

    /**
     * One core thread feeding from an unbounded queue, so queued tasks run one at a time in
     * submission order.
     */
    private static final ThreadPoolExecutor dbExecutor = new ThreadPoolExecutor(
            1,
            CPU_COUNT,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue(),
            new NamedThreadFactory("DBTask")
    );
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    public static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mPriority = Thread.NORM_PRIORITY;
        /**
         * Starts at 1 and is atomic, so concurrent newThread calls on one factory still get
         * distinct numbers. Each pool has its own factory and therefore its own count.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String namePrefix;

        public NamedThreadFactory(String prefix) {
            this.namePrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2243, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            // For example, the IO pool's first thread is named IOTask-pool-thread-1, its second
            // IOTask-pool-thread-2.
            Thread thread = new Thread(r, new StringBuilder(namePrefix).append("-pool-thread-").append(mCount.getAndIncrement()).toString());
            if (mPriority != Thread.NORM_PRIORITY) {
                thread.setPriority(mPriority);
            }
            return thread;
        }
    }

    public static void executeIo(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 2240, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once. When all core threads are busy, the task waits in the queue.
        ioExecutor.execute(runnable);
    }

    public static void executeDb(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 2241, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        dbExecutor.execute(runnable);
    }
}
