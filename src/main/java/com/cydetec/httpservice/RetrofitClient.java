/*
 * Builds a Retrofit instance from a per-call SpecialRetrofitConfig, then adds the application-wide
 * AppPreferenceConfig saved by init. Timeouts and interceptors go onto an OkHttpClient.Builder,
 * and the converter and call adapters go onto a Retrofit.Builder. applyAppConfig receives both
 * builders before the client is built, so app-wide items can extend either one. Instances built
 * before init get no app-wide items.
 */
package com.cydetec.httpservice;

import android.text.TextUtils;

import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.config.AppPreferenceConfig;
import com.cydetec.httpservice.config.SpecialRetrofitConfig;
import com.cydetec.httpservice.converter.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 创建 Retrofit：单个配置（SpecialRetrofitConfig）加上应用级配置（init 时给的 AppPreferenceConfig）。
 * 接口可返回 HttpCall<T>，转换为 Gson（String 按原文本）。
 */
public class RetrofitClient {
    /**
     * 没有给出 baseUrl 时使用（接口以完整 URL 请求时用不到它）
     */
    public static final String DEFAULT_BASE_URL = "http://localhost/";

    /**
     * Public and not volatile; applyAppConfig uses whatever value is current when it runs.
     */
    public static AppPreferenceConfig mAppConfig;

    public static void init(AppPreferenceConfig appConfig) {
        mAppConfig = appConfig;
    }

    public static Retrofit createRetrofit() {
        // A fresh config means no base URL, 15-second timeouts, and no extra interceptors or
        // adapters.
        return createRetrofit(new SpecialRetrofitConfig());
    }

    public static Retrofit createRetrofit(SpecialRetrofitConfig config) {
        return createRetrofit(config.getBaseUrl(), config);
    }

    public static Retrofit createRetrofit(String baseUrl, SpecialRetrofitConfig config) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
        // Application interceptors run in the order added, so the first one in the list sees the
        // request first.
        for (Interceptor interceptor : config.getInterceptors()) {
            clientBuilder.addInterceptor(interceptor);
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? DEFAULT_BASE_URL : baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
        for (CallAdapter.Factory factory : config.getCallAdapterFactories()) {
            retrofitBuilder.addCallAdapterFactory(factory);
        }
        // Retrofit asks adapter factories in the order added, so the config's factories take
        // precedence over HttpCallAdapterFactory for any return type they claim.
        retrofitBuilder.addCallAdapterFactory(HttpCallAdapterFactory.create());
        // Applied last, so app-wide interceptors come after the config's own in the chain.
        applyAppConfig(retrofitBuilder, clientBuilder);
        return retrofitBuilder.client(clientBuilder.build()).build();
    }

    /**
     * 把应用级配置的每一项加到正在创建的 Retrofit / OkHttpClient 上
     */
    public static void applyAppConfig(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
        // Copied once into a local so the null check and the loop see the same object.
        AppPreferenceConfig appConfig = mAppConfig;
        if (appConfig == null) {
            return;
        }
        for (AppPreferenceConfig.IPreferenceConfig config : appConfig.getConfigs()) {
            config.interceptor(retrofitBuilder, clientBuilder);
        }
    }
}
