package com.ke.libcore;

import java.util.List;

import okhttp3.Interceptor;
import retrofit2.CallAdapter;

/**
 * The values one app gives the engine: its name, the server it talks to and the call adapters and
 * interceptors its Retrofit is built with. Set with
 * {@link com.ke.libcore.core.config.AppConfig#setAppConfigSource}.
 */
public abstract class AppConfig {

    /** The app's tag, e.g. "jinggong"; {@code core.config.AppConfig.getCurrentAppTag} reads it. */
    public abstract String getAppName();

    /** The scheme prefix of the app's routes, e.g. "beikejinggong://". */
    public abstract String getDeepLinkPrefix();

    /** The product id the event tracking reports under. */
    public abstract String getChannelCode();

    /** Where the event tracking posts to. */
    public abstract String getStatsUrl();

    /** The static-data scheme of VR pages. */
    public abstract String getAppPackageId();

    /** The static-data scheme of web pages. */
    public abstract String getShortName();

    /** The IM app id. */
    public abstract String getAnalyticsKey();

    /** The IM app key. */
    public abstract String getClientKey();

    /** The user-agent mark of VR pages. */
    public abstract String getStoragePath();

    /** The user-agent mark of web pages. */
    public abstract String getDirectoryPath();

    /** The WeChat app id. */
    public abstract String getWxAppId();

    /** The push app id. */
    public abstract String getTocAppKey();

    /** The push app key. */
    public abstract String getSignKey();

    public abstract ServerConfig getServerConfig();

    public abstract CommonDependency getCommonDependency();

    /** The server of the app's API. */
    public interface ServerConfig {
        String baseUrl();
    }

    /** What every Retrofit of the app is built with, in list order. */
    public interface CommonDependency {
        List<CallAdapter.Factory> callAdapterFactories();

        List<Interceptor> interceptors();
    }
}
