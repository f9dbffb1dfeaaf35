/*
 * Logging helpers that send messages to Android Log under the ViewTracker tag at debug, verbose or
 * error level, but only while ExposureConfig.debug is true.
 */
package com.ke.libcore.support.expose.util;

import android.util.Log;

import com.ke.libcore.support.expose.core.config.ExposureConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExposureLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void d(String msg) {
        // These static methods pass a null target and true to PatchProxy; if the dispatch reports
        // the call as handled, the logging below is skipped.
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4407, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The flag is read on every call, so changing it takes effect on the next message.
        if (ExposureConfig.debug) {
            Log.d("ViewTracker", msg);
        }
    }

    public static void v(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4408, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (ExposureConfig.debug) {
            Log.v("ViewTracker", msg);
        }
    }

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 4409, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (ExposureConfig.debug) {
            Log.e("ViewTracker", msg);
        }
    }

}
