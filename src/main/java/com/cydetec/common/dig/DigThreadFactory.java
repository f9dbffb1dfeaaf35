/*
 * Creates daemon threads named from a fixed prefix plus a counter that starts at 1, e.g. prefix
 * "dig-" yields "dig-1", then "dig-2".
 */
package com.cydetec.common.dig;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 埋点线程：名字为 前缀+序号，后台（daemon）线程
 */
public class DigThreadFactory implements ThreadFactory {
    private final String mPrefix;
    private final AtomicInteger mCount = new AtomicInteger(1);

    public DigThreadFactory(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mPrefix + mCount.getAndIncrement());
        // Daemon threads don't keep the JVM alive, so work still queued on them can be lost when
        // the process exits.
        thread.setDaemon(true);
        return thread;
    }
}
