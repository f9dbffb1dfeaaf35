package com.ke.libcore.base.init;

import android.text.TextUtils;

import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.libcore.AppConfig;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.net.adapter.request.LinkCallAdapterFactory;
import com.ke.libcore.support.net.interceptor.HeaderInterceptor;
import com.ke.trafficstats.LJTSHTTPInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The values of this app (jinggong) that the engine reads through
 * {@link com.ke.libcore.core.config.AppConfig}. The server is the base URL the app stores
 * ({@link AppConfigStore#setBaseUrl}, set by the server switcher); without one, this machine.
 * The app's requests carry the traffic stats' request and trace ids (LJTSHTTPInterceptor).
 */
public class JinggongAppConfig extends AppConfig {
    public static final String APP_NAME = "jinggong";
    public static final String SCHEME = "beikejinggong";
    /** The server when none was chosen: this machine. */
    public static final String DEFAULT_BASE_URL = "http://localhost/";

    @Override
    public String getAppName() {
        return APP_NAME;
    }

    @Override
    public ServerConfig getServerConfig() {
        return () -> {
            String baseUrl = AppConfigStore.getBaseUrl();
            return TextUtils.isEmpty(baseUrl) ? DEFAULT_BASE_URL : baseUrl;
        };
    }

    @Override
    public CommonDependency getCommonDependency() {
        return new CommonDependency() {
            @Override
            public List<CallAdapter.Factory> callAdapterFactories() {
                // LinkCall first: Retrofit asks the factories in order.
                List<CallAdapter.Factory> factories = new ArrayList<>();
                factories.add(LinkCallAdapterFactory.created());
                factories.add(RxJava2CallAdapterFactory.create());
                return factories;
            }

            @Override
            public List<Interceptor> interceptors() {
                List<Interceptor> interceptors = new ArrayList<>();
                interceptors.add(new HeaderInterceptor());
                interceptors.add(new LJTSHTTPInterceptor());
                return interceptors;
            }
        };
    }

    @Override
    public String getDeepLinkPrefix() {
        return SCHEME + "://";
    }

    @Override
    public String getChannelCode() {
        return APP_NAME;
    }

    /** Where the dig events go: the data server (LJQUploadUtils, which the start points at the dig host). */
    @Override
    public String getStatsUrl() {
        return LJQUploadUtils.getServerUrl() + "v1/dig/event";
    }

    /**
     * The scheme VR pages and the map cards (homeapp://callthirdpartmap) link back with; the
     * router maps it onto the app's own scheme (so it carries its "://").
     */
    @Override
    public String getAppPackageId() {
        return "homeapp://";
    }

    @Override
    public String getShortName() {
        return SCHEME;
    }

    @Override
    public String getAnalyticsKey() {
        return APP_NAME;
    }

    @Override
    public String getClientKey() {
        return APP_NAME;
    }

    @Override
    public String getStoragePath() {
        return APP_NAME;
    }

    @Override
    public String getDirectoryPath() {
        return APP_NAME;
    }

    @Override
    public String getWxAppId() {
        return "";
    }

    @Override
    public String getTocAppKey() {
        return "";
    }

    @Override
    public String getSignKey() {
        return "";
    }
}
