/*
 * Installs the Delegate built from a RunnerConfigBuilder into the FlutterRunner singleton, and
 * prewarms the engine with the application context when the delegate's isDebuggable flag is set.
 */
package com.ke.flutterrunner.util;

import android.content.Context;

import com.ke.flutterrunner.core.Delegate;
import com.ke.flutterrunner.core.FlutterRunner;

public class RunnerBootstrap {

    public static void start(RunnerConfigBuilder builder) {
        Delegate delegate = builder.buildConfig();
        FlutterRunner.getInstance().setDelegate(delegate);
        // Warm up the engine right away when the config asks for it
        if (delegate.isDebuggable()) {
            initEngine(delegate.getApplication().getApplicationContext());
        }
    }

    /**
     * Can also be called on its own to prewarm later.
     */
    public static void initEngine(Context context) {
        FlutterRunner.getInstance().prewarmEngine(context);
    }
}
