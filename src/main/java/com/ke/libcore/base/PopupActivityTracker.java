package com.ke.libcore.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ke.libcore.base.support.popup.PopupDialog;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on top, so that a pop-up of the global config (see
 * {@link com.ke.libcore.base.support.appconfig.AppConfigManager#loadGlobalConfig}) can show over
 * whatever screen is open. Registered with the Application at start.
 */
public class PopupActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final PopupActivityTracker INSTANCE = new PopupActivityTracker();

    /** The pop-up shown now, so the next one can dismiss it first. */
    public PopupDialog popupDialog;

    private WeakReference<Activity> mTopActivity;

    public static PopupActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return mTopActivity != null ? mTopActivity.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getTopActivity() == activity) {
            mTopActivity = null;
        }
    }
}
