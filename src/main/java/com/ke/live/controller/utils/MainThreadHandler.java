package com.ke.live.controller.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Posts work to the main thread. Work posted under a tag can be dropped all at once with
 * cancelAllRunnables(tag); tags are matched by equals, so a tag rebuilt as an equal string (as the
 * presenters' getTaskTag does) still matches.
 */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final ConcurrentHashMap<Object, Object> TOKENS = new ConcurrentHashMap<>();

    private MainThreadHandler() {
    }

    private static Object token(Object tag) {
        Object old = TOKENS.putIfAbsent(tag, tag);
        return old != null ? old : tag;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Object tag, Runnable runnable, long delayMillis) {
        if (tag == null) {
            postDelayed(runnable, delayMillis);
            return;
        }
        HANDLER.postAtTime(runnable, token(tag), SystemClock.uptimeMillis() + delayMillis);
    }

    public static void cancelRunnable(Runnable runnable) {
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
        }
    }

    public static void cancelAllRunnables(Object tag) {
        if (tag == null) {
            return;
        }
        Object token = TOKENS.remove(tag);
        if (token != null) {
            HANDLER.removeCallbacksAndMessages(token);
        }
    }
}
