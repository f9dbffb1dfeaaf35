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

    public abstract String getAppName();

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
