/*
 * Gathers the application, a PageNavigator and a few flags into a Delegate. Its getters read this
 * builder's fields, and its openPage calls forward to the navigator.
 */
package com.ke.flutterrunner.util;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ke.flutterrunner.core.Delegate;

import java.util.Map;

public class RunnerConfigBuilder {
    private boolean needsEngineInit;
    private boolean isDebug;
    /**
     * No setter exists for the entry point "main" or the initial route "/", so the delegate always
     * reports these values.
     */
    private String entryPoint = "main";
    private String initialRoute = "/";
    private Application application;
    private PageNavigator navigator;

    public RunnerConfigBuilder(Application application, PageNavigator navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    public RunnerConfigBuilder setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public RunnerConfigBuilder setNeedsEngineInit(boolean needsEngineInit) {
        this.needsEngineInit = needsEngineInit;
        return this;
    }

    /**
     * The anonymous Delegate reads the builder's fields each time a getter runs. A setter called
     * after buildConfig therefore still shows in the returned delegate.
     */
    public Delegate buildConfig() {
        return new Delegate() {
            @Override
            public Application getApplication() {
                return application;
            }

            @Override
            public void openPage(Context context, String url, Map<String, Object> params, int requestCode) {
                navigator.openPage(context, url, params, requestCode);
            }

            @Override
            public void openPage(Fragment fragment, String url, Map<String, Object> params, int requestCode) {
                navigator.openPage(fragment, url, params, requestCode);
            }

            @Override
            public String getDartEntrypoint() {
                return entryPoint;
            }

            @Override
            public String initialRoute() {
                return initialRoute;
            }

            // Reports needsEngineInit, so setNeedsEngineInit(true) is what makes
            // RunnerBootstrap.start prewarm the engine.
            @Override
            public boolean isDebuggable() {
                return needsEngineInit;
            }
        };
    }
}
