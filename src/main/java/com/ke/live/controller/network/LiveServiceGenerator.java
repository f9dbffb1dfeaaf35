/*
 * Builds one Retrofit lazily from the base URL held by LiveServiceGeneratorManager and hands out
 * API implementations from it. A base URL change calls reset, so the next createService builds
 * against the new address. Every request passes through TokenInterceptor, which reads the
 * manager's credentials when the request is sent. Gson converts the bodies, and
 * HttpCallAdapterFactory lets API methods return HttpCall.
 */
package com.ke.live.controller.network;

import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the live service's API interfaces. Requests go to the base URL set in
 * {@link LiveServiceGeneratorManager} and carry its credentials as headers.
 */
public final class LiveServiceGenerator {
    /**
     * Shared by every service; null until the first createService and again after reset. Guarded
     * by the class lock.
     */
    private static Retrofit sRetrofit;

    private LiveServiceGenerator() {
    }

    /**
     * Services made before this keep the old Retrofit and its old base URL.
     */
    static synchronized void reset() {
        sRetrofit = null;
    }

    public static synchronized <S> S createService(Class<S> service) {
        if (sRetrofit == null) {
            String baseUrl = LiveServiceGeneratorManager.getInstance().getBaseUrl();
            // setBaseUrl must come before the first service is made.
            if (baseUrl == null) {
                throw new IllegalStateException("the live service's base URL is not set (LiveServiceGeneratorManager.setBaseUrl)");
            }
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(HttpCallAdapterFactory.create())
                    .build();
        }
        // Each call makes a new implementation, but all of them share the one client and
        // interceptor.
        return sRetrofit.create(service);
    }

    private static final class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // Read for each request rather than when the client is built, so a setToken after
            // createService still applies.
            LiveServiceGeneratorManager manager = LiveServiceGeneratorManager.getInstance();
            Request.Builder builder = chain.request().newBuilder();
            header(builder, LiveServiceGeneratorManager.HEADER_APP_KEY, manager.getAppKey());
            header(builder, LiveServiceGeneratorManager.HEADER_TOKEN, manager.getUserToken());
            header(builder, LiveServiceGeneratorManager.HEADER_USER_ID, manager.getUserId());
            header(builder, LiveServiceGeneratorManager.HEADER_ROOM_ID, manager.getRoomId());
            return chain.proceed(builder.build());
        }

        /**
         * A null credential leaves the header out; header() replaces any header of the same name
         * already on the request.
         */
        private static void header(Request.Builder builder, String name, String value) {
            if (value != null) {
                builder.header(name, value);
            }
        }
    }
}
