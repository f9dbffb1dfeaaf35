/*
 * Singleton activity-lifecycle listener that lets callers attach a one-shot ObserveCallback to a
 * particular Activity. The instance has to be registered with the Application for Android to call
 * it; callers then use addObservedActivity, and when that activity is destroyed
 * onActivityDestroyed removes its entry and invokes the callback once. Activities are held weakly,
 * so an activity collected without a destroy event simply drops out of the map. All other
 * lifecycle events are ignored.
 */
package com.ke.smarthomelib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.WeakHashMap;

public class SmartHomeLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile SmartHomeLifecycleListener instance;
    /**
     * Holds one callback per activity: adding the same activity again replaces its earlier
     * callback, so only the last one fires.
     */
    private WeakHashMap<Activity, ObserveCallback> observedMap = new WeakHashMap<>();

    public interface ObserveCallback {
        void onActivityDestroyed();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Double-checked lazy creation; the volatile instance field makes sure other threads see a
     * fully built object.
     */
    public static SmartHomeLifecycleListener getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7464, new Class[0], SmartHomeLifecycleListener.class);
        if (result.isSupported) {
            return (SmartHomeLifecycleListener) result.result;
        }
        if (instance == null) {
            synchronized (SmartHomeLifecycleListener.class) {
                if (instance == null) {
                    instance = new SmartHomeLifecycleListener();
                }
            }
        }
        return instance;
    }

    private SmartHomeLifecycleListener() {
    }

    public void addObservedActivity(Activity activity, ObserveCallback observeCallback) {
        if (PatchProxy.proxy(new Object[]{activity, observeCallback}, this, changeQuickRedirect, false, 7465, new Class[]{Activity.class, ObserveCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback may be stored; onActivityDestroyed then finds null and skips it.
        this.observedMap.put(activity, observeCallback);
    }

    /**
     * Drops every pending callback without invoking any of them.
     */
    public void clearObservedActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.observedMap.clear();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7467, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entry is removed when it fires.
        ObserveCallback observeCallback = this.observedMap.remove(activity);
        // Activities that were never added, or were cleared, yield null and are ignored.
        if (observeCallback != null) {
            observeCallback.onActivityDestroyed();
        }
    }
}
