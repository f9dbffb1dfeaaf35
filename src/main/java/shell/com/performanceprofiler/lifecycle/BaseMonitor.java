/*
 * Turns the seven ActivityLifecycleCallbacks into two hooks a monitor can override:
 * onActivityResumed calls activityOnResumeEnd and onActivityStopped calls onActivityStop. Both
 * hooks and the other five callbacks do nothing here.
 */
package shell.com.performanceprofiler.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Base of the profiler's monitors. Registered with Application.registerActivityLifecycleCallbacks,
 * it hands a monitor the end of each activity's resume and its stop.
 */
public abstract class BaseMonitor implements Application.ActivityLifecycleCallbacks {

    public void activityOnResumeEnd(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityOnResumeEnd(activity);
    }

    /**
     * A subclass that overrides onActivityStopped itself, without calling super, also stops its
     * own onActivityStop from running.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        onActivityStop(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
