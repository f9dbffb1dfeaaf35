/*
 * In debug builds only, listens for a device shake and, on the first shake, opens the debug view
 * route, gives a 100 ms vibration and unregisters the detector. init must run first: it creates
 * the detector that registerShakeListener and the shake callback both read from the shared static
 * field. Each method first offers its call to Robust's PatchProxy, and when a patch reports it as
 * supported, the method returns without running its own body.
 */
package com.ke.jinggong.app.debug;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Vibrator;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.core.util.ShakeDetector;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShakeDebugLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null in release builds or before init, and registerShakeListener checks for that
     * before it registers anything.
     */
    private static ShakeDetector shakeDetector;

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the debug flag is off, nothing is created or registered, so shaking does nothing.
        if (AppConstants.IS_DEBUG) {
            // Built with the application instance rather than an activity, so the detector is not
            // tied to any one screen.
            shakeDetector = new ShakeDetector(MyApplication.getInstance());
            registerShakeListener();
        }
    }

    // Opens the debug page on the first shake, then stops listening.
    private static void registerShakeListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shakeDetector != null) {
            shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShake(SensorEvent event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1126, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Routing uses the application instance as its context, because no activity is
                    // at hand inside the sensor callback.
                    Router.create("beikejinggong://decorate/debugview").navigate(MyApplication.getInstance());
                    vibrate(100);
                    shakeDetector.unregister();
                }
            });
            shakeDetector.register();
        }
    }

    private static void vibrate(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, 1125, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The vibrator service may be absent, so a null result skips the vibration rather than
        // failing.
        Vibrator vibrator = (Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

}
