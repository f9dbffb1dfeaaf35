/*
 * Shared background executor, reached only through post. It runs a fixed-size pool of daemon
 * threads fed by an unbounded queue.
 */
package com.cydetec.common.utils.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公共后台线程池
 */
public class LJThreadPool {

    /**
     * Two to four threads: one fewer than the CPU count, clamped. For example, 8 cores gives
     * min(7,4)=4 and 2 cores gives max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    /**
     * Core and maximum sizes are equal, and the static block enables core timeout, so idle threads
     * exit after 30 seconds and are recreated on demand.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LJThreadPool-" + count.getAndIncrement());
            // Daemon threads do not keep the process's JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
    }

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The queue is unbounded, so extra tasks wait in line rather than being rejected.
        EXECUTOR.execute(runnable);
    }
}
