/*
 * Creates an io.flutter.view FlutterView for an activity. It initializes the Flutter runtime
 * synchronously, attaches a new native view, sets the initial route when one is given and runs the
 * app bundle's main entrypoint. The returned view starts fully transparent and becomes opaque when
 * its first frame is drawn. Its onPostResume is replaced by a resumed message on the
 * flutter/lifecycle channel. The lifecycle parameter is not read.
 */
package com.ke.flutter.view;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterView;

public final class FlutterViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String route) {
        PatchProxyResult rst = PatchProxy.proxy(new Object[]{activity, lifecycle, route}, (Object)null, changeQuickRedirect, true, 505, new Class[]{Activity.class, Lifecycle.class, String.class}, FlutterView.class);
        if (rst.isSupported) {
            return (FlutterView)rst.result;
        } else {
            FlutterMain.startInitialization(activity.getApplicationContext());
            // Blocks until the initialization started just above has finished; the null argument
            // supplies no extra engine arguments.
            FlutterMain.ensureInitializationComplete(activity.getApplicationContext(), (String[])null);
            FlutterNativeView nativeView = new FlutterNativeView(activity);
            FlutterView flutterView = new FlutterView(activity, null, nativeView) {
                public static ChangeQuickRedirect changeQuickRedirect;
                private final BasicMessageChannel<String> lifecycleChannel = new BasicMessageChannel<>(this, "flutter/lifecycle", StringCodec.INSTANCE);

                @Override
                public void onFirstFrame() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 506, new Class[0], Void.TYPE).isSupported) {
                        super.onFirstFrame();
                        // Undoes the zero alpha set in createView, so the view appears only once
                        // it has content.
                        this.setAlpha(1.0F);
                    }
                }

                @Override
                public void onPostResume() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 507, new Class[0], Void.TYPE).isSupported) {
                        // Replaces the superclass behaviour entirely: only the resumed state
                        // string is sent to the Dart side.
                        this.lifecycleChannel.send("AppLifecycleState.resumed");
                    }
                }
            };
            // Only null is skipped, so the empty string the container classes pass when there are
            // no extras is still set as the route.
            if (route != null) {
                flutterView.setInitialRoute(route);
            }

            FlutterRunArguments arguments = new FlutterRunArguments();
            arguments.bundlePath = FlutterMain.findAppBundlePath(activity.getApplicationContext());
            arguments.entrypoint = "main";
            flutterView.runFromBundle(arguments);
            // Kept invisible until the first frame is drawn.
            flutterView.setAlpha(0.0F);
            return flutterView;
        }
    }
}
