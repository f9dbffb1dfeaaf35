package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.ke.crashly.LJCrashReport;
import com.ke.crashly.crash.LJUncaughtExceptionHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The end of every test (robolectric.properties names this shadow of the Application, whose
 * onTerminate Robolectric calls as a test ends, before it empties the main thread's queue for the
 * next test of the same JVM). What the test left open is closed: its shown dialogs, its screens
 * (taken through pause, stop and destroy, so their listeners leave the app's shared state), any
 * window still added, the services that its binds created (AppServices) and the app's crash
 * monitor (its ANR watchdog); then the app's work
 * still running beside it ends: the shared background pool (the start's log salvage asks its
 * server) and HTTP calls in flight. Their answers are posted to
 * this test's main thread and dropped with its queue, instead of reaching the screens and windows
 * of a later test, which would lay out, bind or dismiss them under that test's state. Last, the
 * stand-in back end forgets what the test wrote to it.
 */
@Implements(Application.class)
public class BackgroundWork extends ShadowApplication {
    /** Calls in flight that a test's end has waited out once. */
    private static final Set<Thread> outlived = new HashSet<>();

    @Implementation
    protected void onTerminate() throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        for (String stage : new String[] {"RESUMED", "PAUSED", "STARTED", "RESTARTED", "STOPPED", "CREATED"}) {
            for (Activity activity : activitiesIn(stage)) {
                if (stage.equals("RESUMED")) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (!stage.equals("STOPPED") && !stage.equals("CREATED")) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
        AppServices.end();
        // The crash monitor that the app's start opened: its ANR watchdog would go on asking the
        // main thread to answer between tests and through later ones, and store their waits as ANRs.
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof LJUncaughtExceptionHandler) {
            LJCrashReport.close(RuntimeEnvironment.getApplication());
        }
        awaitIdle();
        BackEnd.forgetWrites();
    }

    /** The activities in that stage of their lifecycle, as the test's instrumentation saw them. */
    private static List<Activity> activitiesIn(String stage) throws Exception {
        Class<?> stages = Class.forName("androidx.test.runner.lifecycle.Stage");
        Class<?> registry = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry");
        Object monitor = registry.getMethod("getInstance").invoke(null);
        Object inStage = monitor.getClass().getMethod("getActivitiesInStage", stages)
                .invoke(monitor, stages.getMethod("valueOf", String.class).invoke(null, stage));
        return new ArrayList<>((Collection<Activity>) inStage);
    }

    /** Waits (20 s at most) until the shared background pool has no work and no HTTP call is in flight. */
    private static void awaitIdle() throws Exception {
        Field field = Class.forName("com.cydetec.common.utils.threadpool.LJThreadPool").getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        long end = System.currentTimeMillis() + 20_000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || callsInFlight()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (System.currentTimeMillis() >= end) {
            // A call that outlived the wait is not waited for again at later tests' ends while it
            // runs (OkHttp 3.14 can spin forever looking for a healthy connection).
            outlived.addAll(okHttpCalls());
        }
    }

    private static boolean callsInFlight() {
        List<Thread> calls = okHttpCalls();
        outlived.retainAll(calls);
        calls.removeAll(outlived);
        return !calls.isEmpty();
    }

    /** OkHttp names the thread of a call in flight after the call's URL ("OkHttp http://..."). */
    private static List<Thread> okHttpCalls() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 64];
        int count = root.enumerate(threads, true);
        List<Thread> calls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (threads[i].getName().startsWith("OkHttp http")) {
                calls.add(threads[i]);
            }
        }
        return calls;
    }
}
