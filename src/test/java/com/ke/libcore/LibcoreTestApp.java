package com.ke.libcore;

import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.support.net.adapter.request.LinkCallAdapterFactory;
import com.ke.libcore.support.net.interceptor.HeaderInterceptor;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import retrofit2.CallAdapter;

/**
 * The engine's Application as libcore's tests run it: the jinggong app's values (scheme, names) and
 * a server a test may set, with the app's LinkCall adapter and header interceptor. (The app's own
 * Application sets its values at start.)
 */
public class LibcoreTestApp extends EngineApplication {
    public static String baseUrl = "http://127.0.0.1/";

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setAppConfigSource(new Values());
        // The screens' page-view events would go to the event upload of the process, which other
        // tests own; libcore's tests send none.
        com.ke.libcore.support.dig.event.DigEvent.isDigEnable = false;
    }

    /**
     * Core's AppContextUtils keeps the first Application it sees; the next test runs with another
     * one (other screen density), so it is let go with this one.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        com.ke.libcore.support.dig.event.DigEvent.isDigEnable = true;
        AppConfig.setAppConfigSource(null);
        try {
            java.lang.reflect.Field context = com.ke.libcore.core.util.AppContextUtils.class.getDeclaredField("sContext");
            context.setAccessible(true);
            context.set(null, null);
        } catch (ReflectiveOperationException ignored) {
            // nothing kept
        }
    }

    static class Values extends com.ke.libcore.AppConfig {
        public String getAppName() { return "jinggong"; }
        public ServerConfig getServerConfig() { return () -> baseUrl; }
        public CommonDependency getCommonDependency() {
            return new CommonDependency() {
                public List<CallAdapter.Factory> callAdapterFactories() {
                    return Collections.singletonList(LinkCallAdapterFactory.created());
                }

                public List<Interceptor> interceptors() {
                    return Collections.singletonList(new HeaderInterceptor());
                }
            };
        }
        public String getDeepLinkPrefix() { return "beikejinggong://"; }
        public String getChannelCode() { return "jinggong"; }
        public String getStatsUrl() { return baseUrl; }
        public String getAppPackageId() { return "homeapp://"; }
        public String getShortName() { return "beikejinggong"; }
        public String getAnalyticsKey() { return ""; }
        public String getClientKey() { return ""; }
        public String getStoragePath() { return "jinggong"; }
        public String getDirectoryPath() { return "jinggong"; }
        public String getWxAppId() { return ""; }
        public String getTocAppKey() { return ""; }
        public String getSignKey() { return ""; }
    }
}
