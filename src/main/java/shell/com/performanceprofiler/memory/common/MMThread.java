package shell.com.performanceprofiler.memory.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The memory monitor's own thread. After willStop (a heap report is on its way) delayed work is
 * no longer taken, so the periodic updates end; one-off posts still run.
 */
public final class MMThread {
    private static volatile MMThread instance;
    private final Handler handler;
    private volatile boolean stopping;

    private MMThread() {
        HandlerThread thread = new HandlerThread("MemoryMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static MMThread getInstance() {
        if (instance == null) {
            synchronized (MMThread.class) {
                if (instance == null) {
                    instance = new MMThread();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        if (!stopping) {
            handler.postDelayed(runnable, delayMs);
        }
    }

    public void willStop() {
        stopping = true;
    }
}
