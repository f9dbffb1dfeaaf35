/*
 * Starts the Flutter runner for the app. It builds a page navigator that turns a Flutter page name
 * and argument map into a route URL and a Bundle for Router. It then hands that navigator, the
 * application and the debug flag to RunnerBootstrap with engine init requested. The two navigate
 * overloads share the same conversion and differ only in whether navigation starts from a Context
 * or a Fragment.
 */
package com.ke.flutter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ke.flutterrunner.util.BundleUtils;
import com.ke.flutterrunner.util.PageNavigator;
import com.ke.flutterrunner.util.RunnerBootstrap;
import com.ke.flutterrunner.util.RunnerConfigBuilder;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Flutter Engine 初始化和配置一些信息
 */
public final class FlutterInitializer {
    /**
     * PatchProxy reads this hook at the start of each method. When it reports the call as
     * supported, the method returns at once and skips its own body; the same pattern recurs in
     * every class below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setup(final Application application, boolean isDebug) {
        // The boolean is boxed as a Byte, 1 or 0, in the argument array; a supported result means
        // the runner is not started here.
        if (PatchProxy.proxy(new Object[]{application, new Byte(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 377, new Class[]{Application.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageNavigator pageNavigator = new PageNavigator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void navigate(Context context, String pageName, Map<String, Object> params, int requestCode) {
                if (PatchProxy.proxy(new Object[]{context, pageName, params, new Integer(requestCode)}, this, changeQuickRedirect, false, 378, new Class[]{Context.class, String.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The page name becomes a route URL and the params map becomes a Bundle, so Router
                // receives the same page whichever overload is used.
                String routeUrl = BundleUtils.toRouteUrl(pageName);
                Bundle bundle = BundleUtils.toBundle(params);
                Router.create(routeUrl).with(bundle).requestCode(requestCode).navigate(context);
            }

            @Override
            public void navigate(Fragment fragment, String pageName, Map<String, Object> params, int requestCode) {
                if (PatchProxy.proxy(new Object[]{fragment, pageName, params, new Integer(requestCode)}, this, changeQuickRedirect, false, 379, new Class[]{Fragment.class, String.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String routeUrl = BundleUtils.toRouteUrl(pageName);
                Bundle bundle = BundleUtils.toBundle(params);
                Router.create(routeUrl).with(bundle).requestCode(requestCode).navigate(fragment);
            }
        };
        // The builder carries both the debug flag and setNeedsEngineInit(true), so start receives
        // one config that asks for engine initialisation along with navigation.
        RunnerBootstrap.start(new RunnerConfigBuilder(application, pageNavigator).setDebug(isDebug).setNeedsEngineInit(true));
    }
}
