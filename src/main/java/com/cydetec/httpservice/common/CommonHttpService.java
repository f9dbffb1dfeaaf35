/*
 * Turns an AbstractDependency into two partly configured builders. The OkHttpClient.Builder gets
 * 15-second timeouts, the dependency's interceptors and optional logging. The Retrofit.Builder
 * gets the dependency's adapter factories, HttpCallAdapterFactory and the app-wide RetrofitClient
 * config. Neither is built, so the caller must still set a base URL, a converter and the client.
 */
package com.cydetec.httpservice.common;

import android.util.Log;

import com.cydetec.httpservice.RetrofitClient;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 按依赖准备好一个网络服务的 OkHttpClient.Builder 与 Retrofit.Builder（baseUrl、转换器由使用方设置）
 */
public class CommonHttpService {
    private static final String TAG = "CommonHttpService";

    /**
     * The builders are mutable and handed out as they are, so every holder of one InitResult
     * shares and changes the same instances.
     */
    public static class InitResult {
        public final OkHttpClient.Builder httpClientBuilder;
        public final Retrofit.Builder retrofitBuilder;

        InitResult(OkHttpClient.Builder httpClientBuilder, Retrofit.Builder retrofitBuilder) {
            this.httpClientBuilder = httpClientBuilder;
            this.retrofitBuilder = retrofitBuilder;
        }
    }

    public static InitResult init(AbstractDependency dependency) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Null lists and null entries are skipped, so a subclass may return either without causing
        // a failure.
        if (dependency.interceptors() != null) {
            for (Interceptor interceptor : dependency.interceptors()) {
                if (interceptor != null) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
        }
        if (dependency.loggable()) {
            // Added after the dependency's interceptors, so it logs requests as they leave them,
            // e.g. "GET <url> -> 200".
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        if (dependency.callAdapterFactories() != null) {
            for (CallAdapter.Factory factory : dependency.callAdapterFactories()) {
                if (factory != null) {
                    retrofitBuilder.addCallAdapterFactory(factory);
                }
            }
        }
        retrofitBuilder.addCallAdapterFactory(HttpCallAdapterFactory.create());
        // App-wide items are added only if RetrofitClient.init has already run; otherwise nothing
        // is added here.
        RetrofitClient.applyAppConfig(retrofitBuilder, clientBuilder);
        return new InitResult(clientBuilder, retrofitBuilder);
    }
}
