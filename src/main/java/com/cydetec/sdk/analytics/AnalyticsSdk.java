/*
 * Keeps one process-wide host dependency, set by init, and one OkHttp interceptor that reads it on
 * every request to add device and user headers. The interceptor reads the dependency once per
 * request, so a later init affects only requests that come after it. Until init is called, or
 * after init(null), requests pass through unchanged.
 */
package com.cydetec.sdk.analytics;

import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The analytics SDK's entry: holds the host's dependency and gives the interceptor that the
 * upload clients put on their requests (it adds the device and user headers of the dependency).
 */
public final class AnalyticsSdk {
    /**
     * Volatile so that a value set by init on one thread is seen by interceptors running on
     * network threads.
     */
    private static volatile AnalyticsSdkDependency sDependency;

    private static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read once into a local so the null check and all header reads use the same object,
            // even if init runs meanwhile.
            AnalyticsSdkDependency dependency = sDependency;
            if (dependency == null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            // header() replaces any existing value of that name. A null or empty value from the
            // dependency is skipped, so the request's own header is kept. For example, an empty
            // user agent leaves the caller's User-Agent as it is.
            addHeader(builder, "User-Agent", dependency.getUserAgent());
            addHeader(builder, "Lianjia-Udid", dependency.getUdid());
            addHeader(builder, "Lianjia-Uuid", dependency.getUuid());
            addHeader(builder, "Lianjia-Ssid", dependency.getSsid());
            addHeader(builder, "Lianjia-Access-Token", dependency.getToken());
            return chain.proceed(builder.build());
        }
    };

    private AnalyticsSdk() {
    }

    public static void init(AnalyticsSdkDependency dependency) {
        sDependency = dependency;
    }

    public static AnalyticsSdkDependency getDependency() {
        return sDependency;
    }

    public static Interceptor getInterceptor() {
        return INTERCEPTOR;
    }

    private static void addHeader(Request.Builder builder, String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }
}
