package com.ke.crashly.crash;

import com.ke.crashly.LJCLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The process's handler of uncaught exceptions: it tells the listener (which stores and uploads the
 * crash), then hands the exception on to the handler that was there before, which ends the app
 * (without one, the exception is printed).
 */
public class LJUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final CrashListener crashListener;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final AtomicBoolean isHandlingException = new AtomicBoolean(false);

    public interface CrashListener {
        void onUncaughtException(Thread thread, Throwable ex);
    }

    public LJUncaughtExceptionHandler(CrashListener crashListener, Thread.UncaughtExceptionHandler defaultHandler) {
        this.crashListener = crashListener;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        isHandlingException.set(true);
        try {
            crashListener.onUncaughtException(thread, ex);
        } catch (Throwable t) {
            LJCLog.w("An error occurred in the uncaught exception handler: %s", t.toString());
        } finally {
            isHandlingException.set(false);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                // No handler before (a plain JVM): the exception is printed as the JVM does.
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                ex.printStackTrace(System.err);
            }
        }
    }

    public boolean isHandlingException() {
        return isHandlingException.get();
    }

    /** Puts the earlier handler back as the process's default. */
    public void recoverDefault() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }
}
