package com.cydetec.jinggong.sdk;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's start (MyApplication) hands work to the shared background pool (log salvage asks its
 * server); a test of the app base waits for that work before the next test class, which may own
 * the server that work would reach.
 */
public final class BackgroundWork {
    private BackgroundWork() {
    }

    public static void awaitIdle() throws Exception {
        Field field = Class.forName("com.cydetec.common.utils.threadpool.LJThreadPool").getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        long end = System.currentTimeMillis() + 20_000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
