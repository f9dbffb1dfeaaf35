/*
 * Sets up the "Live" HTTP service in three ordered steps. It registers a dependency with
 * HttpServiceHolder, builds the shared Retrofit configuration in RetrofitFactory, and points
 * LiveServiceGeneratorManager at the same base URL. Registration must come first, since
 * RetrofitFactory.createBuild looks the host up by the same name and throws when it is missing.
 */
package com.cydetec.jglive.net.factory;

import com.cydetec.httpservice.common.AbstractDependency;
import com.cydetec.httpservice.common.HttpServiceHolder;
import com.cydetec.jglive.net.api.request.LinkCallAdapterFactory;
import com.ke.live.controller.network.LiveServiceGeneratorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpServiceInitHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化基于 Live 的 HttpService
     *
     * @param isDebug      是否为 Debug 模式
     * @param interceptors 拦截器
     * @param baseUrl      baseURL
     */
    public static void initHttpService(final boolean isDebug, final List<Interceptor> interceptors, final String baseUrl) {

        if (PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0), interceptors, baseUrl}, null, changeQuickRedirect, true, 13399, new Class[]{Boolean.TYPE, List.class, String.class}, Void.TYPE).isSupported)
            return;
        // The anonymous dependency captures isDebug and interceptors and hands them back whenever
        // it is asked; loggable simply reports isDebug.
        HttpServiceHolder.registerHttpServiceInHost("Live", new AbstractDependency() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean loggable() {
                return isDebug;
            }

            @Override
            public List<Interceptor> interceptors() {
                return interceptors;
            }

            @Override
            public List<CallAdapter.Factory> callAdapterFactories() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13400, new Class[0], List.class);
                if (result.isSupported)
                    return (List) result.result;
                // A fresh list is built per call; Retrofit asks call adapter factories in the
                // order they were added, so if this list is added as is, LinkCallAdapterFactory
                // gets first pick and RxJava2 handles the return types it declines.
                List<CallAdapter.Factory> callAdapterFactoryList = new ArrayList<>();
                callAdapterFactoryList.add(LinkCallAdapterFactory.created());//自定义
                callAdapterFactoryList.add(RxJava2CallAdapterFactory.create());//rxjava
                return callAdapterFactoryList;
            }
        });
        //初始化
        RetrofitFactory.createBuild("Live", baseUrl);
        // The live service (room entry, likes, chat history) is reached at the same address.
        LiveServiceGeneratorManager.getInstance().setBaseUrl(baseUrl);
    }

}
