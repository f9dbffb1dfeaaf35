package com.ke.libcore.base.init;

import android.content.Context;

import com.ke.jinggong.app.AppInitializer2;
import com.ke.libcore.base.support.appconfig.AppConfigManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.support.net.factory.RetrofitDelegate;
import com.ke.libcore.support.net.factory.RetrofitFactory;

/**
 * The start of the app's engine and SDKs, in the order the Application calls them
 * ({@link com.ke.libcore.base.launch.AppInitializer}): initContext while the base context is
 * attached, then startEngine and initAll in onCreate of the main process.
 */
public class AppStartup {
    private static Context sContext;

    /** Keeps the application context and gives the engine this app's values. */
    public static void initContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (AppConfig.getAppConfigSource() == null) {
            AppConfig.setAppConfigSource(new JinggongAppConfig());
        }
    }

    /** The engine: the app's Retrofit, built with the app's call adapters and interceptors. */
    public static void startEngine() {
        if (AppConfig.getAppConfigSource() == null) {
            AppConfig.setAppConfigSource(new JinggongAppConfig());
        }
        RetrofitFactory.init(RetrofitDelegate.create());
    }

    /**
     * The SDKs: log collection and crash salvage, one-click login. (Push and real-time calls start
     * through PushHelper.init and RtcInitializer.initRtc once their SDKs are in the build.)
     */
    public static void initAll(boolean isMainProcess) {
        if (!isMainProcess) {
            return;
        }
        AppInitializer2.init();
        OneLoginHelper2.init();
    }

    /** Reloads the user's configuration (index config, user detail, IM token) when logged in. */
    public static void updateConfig() {
        if (LoginManager.getInstance().isLogin()) {
            AppConfigManager.getInstance().refresh(false, null);
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
