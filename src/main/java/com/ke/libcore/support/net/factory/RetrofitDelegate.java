/*
 * Builds and keeps one Retrofit instance configured from the app's shared configuration. create
 * builds it at once, while getRetrofit returns the kept instance and builds it on first use if it
 * is still null. init collects call adapter factories and interceptors from the common
 * dependencies and the base URL from the server settings. When no app config source exists, init
 * calls RetrofitClient.createRetrofit() with no arguments.
 */
package com.ke.libcore.support.net.factory;

import android.text.TextUtils;

import com.ke.libcore.AppConfig;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.httpservice.RetrofitClient;
import com.cydetec.httpservice.config.SpecialRetrofitConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * retrofit的代理类
 */
public class RetrofitDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a retrofit written by init on one thread is seen by getRetrofit on others.
     */
    private volatile Retrofit retrofit;


    public Retrofit getRetrofit() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4803, new Class[0], Retrofit.class);
        if (patchProxyResult.isSupported) {
            return (Retrofit) patchProxyResult.result;
        }
        if (retrofit != null) {
            return retrofit;
        }
        init();
        return retrofit;
    }

    /**
     * Builds the Retrofit eagerly, so getRetrofit on the result returns it without calling init
     * again.
     */
    public static RetrofitDelegate create() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4804, new Class[0], RetrofitDelegate.class);
        if (patchProxyResult.isSupported) {
            return (RetrofitDelegate) patchProxyResult.result;
        }
        RetrofitDelegate net = new RetrofitDelegate();
        net.init();
        return net;
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4805, new Class[0], Void.TYPE).isSupported) {
            SpecialRetrofitConfig retrofitConfig = new SpecialRetrofitConfig();
            AppConfig appConfig = com.ke.libcore.core.config.AppConfig.getAppConfigSource();
            // Without an app config, the prepared SpecialRetrofitConfig is not used.
            if (appConfig == null) {
                retrofit = RetrofitClient.createRetrofit();
                return;
            }
            List<CallAdapter.Factory> factories = appConfig.getCommonDependency().callAdapterFactories();
            // Factories and interceptors are added in list order; an empty list adds nothing.
            if (!CollectionUtil2.isEmpty(factories)) {
                for (CallAdapter.Factory factory : factories) {
                    retrofitConfig.addCallAdapterFactory(factory);
                }
            }
            List<Interceptor> interceptors = appConfig.getCommonDependency().interceptors();
            if (!CollectionUtil2.isEmpty(interceptors)) {
                for (Interceptor interceptor : interceptors) {
                    retrofitConfig.addInterceptor(interceptor);
                }
            }
            // The server's base URL, from the app's server setting. When it is empty, the
            // overload without a base URL is used.
            String baseUrl = appConfig.getServerConfig().baseUrl();
            if (TextUtils.isEmpty(baseUrl)) {
                retrofit = RetrofitClient.createRetrofit(retrofitConfig);
            } else {
                retrofit = RetrofitClient.createRetrofit(baseUrl, retrofitConfig);
            }
        }
    }
}
