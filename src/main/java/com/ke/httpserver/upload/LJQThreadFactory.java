/*
 * Creates named daemon threads for an executor: each thread gets the given prefix plus a counter
 * taken from this AtomicInteger, such as prefix0 and prefix1, and normal priority.
 */
package com.ke.httpserver.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LJQThreadFactory extends AtomicInteger implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String threadPoolName = "HaiShen-ThreadPool-";

    public LJQThreadFactory(String threadPoolName) {
        this.threadPoolName = threadPoolName;
    }

    @Override
    public Thread newThread(Runnable r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 945, new Class[]{Runnable.class}, Thread.class);
        if (proxyResult.isSupported) {
            return (Thread) proxyResult.result;
        }
        // getAndIncrement on the inherited AtomicInteger keeps the numbers unique even when
        // threads are created concurrently.
        Thread thread = new Thread(r, threadPoolName + getAndIncrement());
        thread.setPriority(Thread.NORM_PRIORITY);
        // Daemon threads do not keep the JVM alive, so queued uploads can be cut off when the
        // process exits.
        thread.setDaemon(true);
        return thread;
    }
}
