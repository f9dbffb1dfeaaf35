package com.ke.live.basic.floating;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the activities of the app: which one is on top (the last resumed that is still alive)
 * and whether the app is in the foreground (some activity started). Listeners registered here get
 * every activity's lifecycle after the monitor has updated its records.
 *
 * It attaches itself to the Application on the first registration (or on {@link #init}).
 */
public final class ActivityLifecycleMonitor {

    /** One live activity and whether the app was in the foreground at its last event. */
    public static class ActivityRecorder {
        public Activity activity;
        public boolean isForeground;

        ActivityRecorder(Activity activity) {
            this.activity = activity;
        }
    }

    private static final List<ActivityRecorder> RECORDS = new ArrayList<>();
    private static final List<Application.ActivityLifecycleCallbacks> CALLBACKS = new ArrayList<>();
    private static Application sApplication;
    private static int sStarted;

    private ActivityLifecycleMonitor() {
    }

    public static synchronized void init(Application application) {
        if (sApplication != null || application == null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(DISPATCHER);
    }

    private static void ensureInit() {
        if (sApplication != null) {
            return;
        }
        try {
            // The running app's Application, as the framework's ActivityThread holds it.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
            }
        } catch (Exception ignored) {
            // without an Application the monitor reports no activity
        }
    }

    public static synchronized void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        ensureInit();
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static synchronized void unRegisterActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        CALLBACKS.remove(callback);
    }

    /** The last resumed activity that is not destroyed; null when there is none. */
    public static synchronized ActivityRecorder getTopActivityRecord() {
        if (RECORDS.isEmpty()) {
            return null;
        }
        ActivityRecorder top = RECORDS.get(RECORDS.size() - 1);
        top.isForeground = sStarted > 0;
        return top;
    }

    private static ActivityRecorder find(Activity activity) {
        for (ActivityRecorder record : RECORDS) {
            if (record.activity == activity) {
                return record;
            }
        }
        return null;
    }

    private static List<Application.ActivityLifecycleCallbacks> listeners() {
        return new ArrayList<>(CALLBACKS);
    }

    private static final Application.ActivityLifecycleCallbacks DISPATCHER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityLifecycleMonitor.class) {
                if (find(activity) == null) {
                    RECORDS.add(new ActivityRecorder(activity));
                }
            }
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (ActivityLifecycleMonitor.class) {
                sStarted++;
            }
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ActivityLifecycleMonitor.class) {
                ActivityRecorder record = find(activity);
                if (record != null) {
                    RECORDS.remove(record);
                } else {
                    record = new ActivityRecorder(activity);
                }
                RECORDS.add(record);
            }
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (ActivityLifecycleMonitor.class) {
                sStarted = Math.max(0, sStarted - 1);
            }
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityLifecycleMonitor.class) {
                ActivityRecorder record = find(activity);
                if (record != null) {
                    RECORDS.remove(record);
                }
            }
            for (Application.ActivityLifecycleCallbacks callback : listeners()) {
                callback.onActivityDestroyed(activity);
            }
        }
    };
}
