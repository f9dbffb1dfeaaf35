package com.ke.libcore.base.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.startup.AppBootstrap;
import com.bk.dynamic.DynamicConfig;
import com.bk.dynamic.DynamicManager;
import com.cydetec.common.abtest.ABTestApiClient;
import com.cydetec.common.abtest.ABTestConfig;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jglive.net.factory.HttpServiceInitHelper;
import com.cydetec.jinggong.onlineworksite.modulesupport.OnlineWorksiteModuleStartupImpl;
import com.cydetec.sdk.analytics.AnalyticsSdk;
import com.ke.control.CloudConfigManager;
import com.ke.crashly.LJCrashReport;
import com.ke.flutter.init.FlutterIdleModule;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.jinggong.app.AppInitializer2;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.header.ModuleRegistry;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.module.ModuleInitializer;
import com.ke.shadow.common.http.HttpServiceFactory;
import com.ke.shadow.common.http.bean.HttpParam;
import com.ke.trafficstats.LJTrafficStats;

import shell.com.performanceprofiler.memory.MemoryMonitor;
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
     * The SDKs: analytics, the start-up steps of the modules, the memory monitor and one-click
     * login at once; the parts that reach a server (crash capture, log collection and crash
     * salvage, the modules' hosts, live, dynamic views, cloud config, AB flags, the global config)
     * once the main thread is free, with the server settings then in force. (Push and real-time
     * calls start through PushHelper.init and RtcInitializer.initRtc once their SDKs are in the
     * build.)
     */
    public static void initAll(boolean isMainProcess) {
        if (!isMainProcess) {
            return;
        }
        final Application app = EngineApplication.getInstance();
        AnalyticsSdk.init(new SdkInitializer.AnalyticsDependency());
        AppBootstrap.init(app);
        app.registerActivityLifecycleCallbacks(new MemoryMonitor(app));
        for (ModuleInitializer module : new ModuleInitializer[]{new FlutterIdleModule(), new OnlineWorksiteModuleStartupImpl()}) {
            module.onSetupModule(app);
        }
        OneLoginHelper2.init();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startServices(app);
            }
        });
    }

    private static void startServices(Application app) {
        String server = AppConfig.getAppConfigSource().getServerConfig().baseUrl();
        // The data server (crash, logs, salvage, dig events) before the crash capture and the log
        // collection that upload to it.
        LJQUploadUtils.setServerUrl(registerHost("dig", server));
        LJCrashReport.init(app, AppConstants.IS_DEBUG);
        AppInitializer2.init();
        // Recorded requests go with a salvage push, which follows the same flag as in AppInitializer2.
        LJTrafficStats.setPushSalvageEnabled(GlobalConfigManager.getInstance().isLogEnabled());
        HttpServiceInitHelper.initHttpService(AppConstants.IS_DEBUG,
                AppConfig.getAppConfigSource().getCommonDependency().interceptors(), registerHost("live", server));
        DynamicConfig.setHost("online", registerHost("dynamic", server).replaceAll("/+$", ""));
        DynamicManager.getInstance().init2(app, new SdkInitializer.DynamicClientInfo(), null);
        HttpServiceFactory.setBaseUrl(registerHost("control", server));
        HttpParam param = new HttpParam();
        param.setDebug(AppConstants.IS_DEBUG);
        param.setUserId(LoginManager.getInstance().getUcid());
        CloudConfigManager.Companion.getInstance().requestConfig(param, new CloudConfigManager.ConfigCallback() {
            @Override
            public void onComplete() {
            }
        });
        ABTestApiClient.init(app, new ABTestConfig(registerHost("abtest", server) + "abtest/flags", AppConfig.getCurrentAppTag())
                .setUcid(LoginManager.getInstance().getUcid()).setDeviceId(DeviceUtil.getDeviceID(app)));
        AppConfigManager.getInstance().loadGlobalConfig();
    }

    /**
     * The module's host: the one chosen for it on the debug page (ModuleServerSelectFragment),
     * else the app's server; registered for the debug page's list.
     */
    private static String registerHost(String module, String server) {
        String host = AppConfigStore.getModuleBaseUrl(module);
        if (TextUtils.isEmpty(host)) {
            host = server;
        }
        ModuleRegistry.getInstance().registerHost(module, host);
        return host;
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
