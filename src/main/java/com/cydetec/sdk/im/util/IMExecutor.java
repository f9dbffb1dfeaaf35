package com.cydetec.sdk.im.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The one thread the IM SDK does its database and link work on, in order. */
public final class IMExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-executor");
        t.setDaemon(true);
        return t;
    });
    private static final Scheduler SCHEDULER = Schedulers.from(EXECUTOR);

    private IMExecutor() {
    }

    public static Executor getIMExecutor() {
        return EXECUTOR;
    }

    public static Scheduler getIMScheduler() {
        return SCHEDULER;
    }
}
