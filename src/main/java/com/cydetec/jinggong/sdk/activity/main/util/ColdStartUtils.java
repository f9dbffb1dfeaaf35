/*
 * Wraps the profiler's cold-start recorder. The record methods stamp each launch stage.
 * uploadColdStart takes one last stamp after the given view's queued work, checks two spans
 * measured from launch against fixed bounds, and uploads for the hosting Activity. The upload
 * attempt runs at most once per process, guarded by a static flag.
 */
package com.cydetec.jinggong.sdk.activity.main.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import shell.com.performanceprofiler.coldStart.ColdStartMoniter;
import shell.com.performanceprofiler.coldStart.ColdStartRecorder;
import shell.com.performanceprofiler.utils.ColdStartTimestampUtils;

public class ColdStartUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flag is set before the posted check runs. A launch whose timings fail the bounds is
     * therefore never retried in this process.
     */
    private static boolean sHasUploaded = false;

    public static void uploadColdStart(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 16487, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // The context is later cast to Activity. Any other context returns here without consuming
        // the one-shot flag.
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        if (sHasUploaded) {
            return;
        }
        sHasUploaded = true;

        // View.post defers the check to the main thread's queue, behind work already posted, so
        // the rerender stamp is taken later than this call.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16493, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ColdStartRecorder.recordActivityRerender();
                long viewRerenderMs = ColdStartRecorder.getActivityRerender() - ColdStartTimestampUtils.getLaunchTs();
                long applicationAttachActivityOnCreate = ColdStartRecorder.getAppAttachTime() - ColdStartTimestampUtils.getLaunchTs();
                Activity activity = (Activity) view.getContext();
                // Uploads only when rerender is above 0 and below 10,000 ms after launch and app
                // attach is 0 to 500 ms inclusive. For example, launch 1000, rerender 3500 and
                // attach 1200 give 2500 and 200, which pass.
                if (0 < viewRerenderMs && viewRerenderMs < 10 * 1000 &&
                        applicationAttachActivityOnCreate <= 500 && applicationAttachActivityOnCreate >= 0
                        && !activity.isFinishing()) {
                    ColdStartMoniter.upload(activity);
                }
            }
        });
    }

    public static void recordAppAttach() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ColdStartRecorder.recordAppAttach();
    }

    public static void recordAppOnCreate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ColdStartRecorder.recordAppOnCreate();
    }

    public static void recordActivityOnCreate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ColdStartRecorder.recordActivityOnCreate();
    }

    public static void recordActivityFirstFrame(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 16491, new Class[]{Window.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first-frame stamp is posted to the decor view, so it is recorded on the main thread
        // once earlier queued work has run. window must be non-null.
        window.getDecorView().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16494, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ColdStartRecorder.recordActivityFirstFrame();
            }
        });
    }

    public static void dropData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ColdStartMoniter.dropData();
    }
}
