package com.ke.libcore;

import android.app.Application;
import android.content.Context;

import com.ke.skel.app.App;

/**
 * The application as the engine (core and support libraries) sees it. The app's own
 * Application, {@link com.ke.libcore.base.MyApplication}, extends it.
 */
public class EngineApplication extends App {
    private static EngineApplication sInstance;

    public static EngineApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }
}
