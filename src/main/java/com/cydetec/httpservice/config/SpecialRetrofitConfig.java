/*
 * Mutable settings for one Retrofit instance, read by RetrofitClient.createRetrofit. Setters
 * return this for chaining and ignore null interceptors and factories. Fields keep their defaults
 * until a setter changes them.
 */
package com.cydetec.httpservice.config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import retrofit2.CallAdapter;

/**
 * 单个 Retrofit 的配置（RetrofitClient.createRetrofit），链式设置；时间单位毫秒
 */
public class SpecialRetrofitConfig {
    /**
     * Null by default, in which case RetrofitClient uses its DEFAULT_BASE_URL.
     */
    private String baseUrl;
    /**
     * 15000 ms, i.e. 15 seconds; all three timeouts share this default.
     */
    private long connectTimeout = 15000L;
    private long readTimeout = 15000L;
    private long writeTimeout = 15000L;
    /**
     * Kept in insertion order, which becomes the order of the interceptor chain.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

    public SpecialRetrofitConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public SpecialRetrofitConfig connectTimeout(long millis) {
        this.connectTimeout = millis;
        return this;
    }

    public SpecialRetrofitConfig readTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public SpecialRetrofitConfig writeTimeout(long millis) {
        this.writeTimeout = millis;
        return this;
    }

    public SpecialRetrofitConfig addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public SpecialRetrofitConfig addCallAdapterFactory(CallAdapter.Factory factory) {
        if (factory != null) {
            callAdapterFactories.add(factory);
        }
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later builds from this
     * config.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<CallAdapter.Factory> getCallAdapterFactories() {
        return callAdapterFactories;
    }
}
