/*
 * Keeps a single static Retrofit instance, built from the builders of a host registered in
 * HttpServiceHolder. createBuild must run before createRetrofitService. It copies the host's
 * builders, adds a Gson converter, a client and the base URL, and clears any cached instance.
 * createRetrofitService then builds the instance on first use and creates service proxies from it.
 */
package com.cydetec.jglive.net.factory;

import com.cydetec.httpservice.common.CommonHttpService;
import com.cydetec.httpservice.common.HttpServiceHolder;
import com.cydetec.httpservice.converter.GsonConverterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily on the first createRetrofitService call after createBuild.
     */
    private static volatile Retrofit sRetrofit;
    private static OkHttpClient.Builder sHttpClientBuilder;
    private static Retrofit.Builder sRetrofitBuilder;

    /**
     * 初始化 sRetrofitBuilder & sHttpClientBuilder
     *
     * @param baseUrl baseUrl_live
     */
    public static void createBuild(String hostName, String baseUrl) {
        // A later call (another base URL) drops the Retrofit already built, so services created
        // afterwards use the new builders.
        if (PatchProxy.proxy(new Object[]{hostName, baseUrl}, null, changeQuickRedirect, true, 13401, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Throws when no dependency was registered under hostName, for example when
        // createBuild("Live", url) runs before HttpServiceInitHelper's registration.
        CommonHttpService.InitResult httpService = HttpServiceHolder.getHttpServiceInHost(hostName);
        if (httpService == null) {
            throw new IllegalArgumentException("invoke registerHttpService first.");
        }
        sHttpClientBuilder = httpService.httpClientBuilder;
        sRetrofitBuilder = httpService.retrofitBuilder;
        sRetrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // The OkHttp client is built at this point, so later changes to sHttpClientBuilder are not
        // seen until createBuild runs again.
        sRetrofitBuilder.client(sHttpClientBuilder.build());
        sRetrofitBuilder.baseUrl(baseUrl);
        sRetrofit = null;
    }

    /**
     * 通过接口class创建接口实例
     *
     * @param service 传入的接口class
     * @param <S>     定义的接口
     * @return 该接口的实现对象
     */
    public static <S> S createRetrofitService(Class<S> service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 13402, new Class[]{Class.class}, Object.class);
        if (result.isSupported)
            return (S) result.result;
        // Without a prior createBuild, sRetrofitBuilder is null and this line throws a
        // NullPointerException.
        if (sRetrofit == null) {
            sRetrofit = sRetrofitBuilder.build();
        }
        return sRetrofit.create(service);
    }

}
