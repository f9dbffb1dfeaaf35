/*
 * Builds Retrofit implementations of FlutterApiService from a Retrofit builder found by business
 * code. The first call to createService looks up that builder, asking the host registry before the
 * general one, and stores the builder and its built Retrofit in static fields. Later calls reuse
 * both and ignore their bizCode. A non-empty base URL rebuilds the shared Retrofit from the stored
 * builder, and that instance then serves later calls. Each static method first asks PatchProxy
 * and, when the proxy reports the call as supported, returns its result instead of running the
 * body.
 */
package com.ke.flutter.plugin.platc.network.impl;

import android.text.TextUtils;
import android.util.Log;

import com.cydetec.httpservice.common.CommonHttpService;
import com.cydetec.httpservice.common.HttpServiceHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import retrofit2.Retrofit;

public class ServiceWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first createService call; once set it is only replaced, never cleared, so the
     * first bizCode decides which builder every later call uses.
     */
    private static Retrofit retrofit;
    private static Retrofit.Builder retrofitBuilder;

    public ServiceWrapper() {
    }

    public static FlutterApiService createFlutterApiService(String bizCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizCode}, (Object)null, changeQuickRedirect, true, 444, new Class[]{String.class}, FlutterApiService.class);
        if (proxyResult.isSupported) {
            return (FlutterApiService)proxyResult.result;
        } else {
            logDebug("flutter === createFlutterApiService start ===");
            // Passing a null base URL keeps whatever base URL the cached Retrofit already has.
            return (FlutterApiService)createService(FlutterApiService.class, bizCode, (String)null);
        }
    }

    /**
     * Throws IllegalArgumentException only on a first call whose bizCode neither registry knows;
     * once the static Retrofit exists, no lookup happens and the call cannot fail that way.
     */
    private static <S> S createService(Class<S> serviceClass, String bizCode, String baseUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceClass, bizCode, baseUrl}, (Object)null, changeQuickRedirect, true, 445, new Class[]{Class.class, String.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (S)proxyResult.result;
        } else {
            logDebug("flutter === createService start base url===" + baseUrl);
            if (retrofit == null) {
                CommonHttpService.InitResult initResult = getInitResult(bizCode);
                if (initResult == null) {
                    logDebug("getInitResult is null bizCode=" + bizCode);
                    throw new IllegalArgumentException("can not find bizCode" + bizCode + ",when getHttpServiceInHost and getHttpService");
                }

                retrofitBuilder = initResult.retrofitBuilder;
                retrofit = retrofitBuilder.build();
            }

            if (!TextUtils.isEmpty(baseUrl)) {
                // Retrofit.Builder.baseUrl changes the stored builder itself, so the new base URL
                // also carries into any later build from it.
                retrofit = retrofitBuilder.baseUrl(baseUrl).build();
            }

            return retrofit.create(serviceClass);
        }
    }

    private static CommonHttpService.InitResult getInitResult(String bizCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizCode}, (Object)null, changeQuickRedirect, true, 446, new Class[]{String.class}, CommonHttpService.InitResult.class);
        if (proxyResult.isSupported) {
            return (CommonHttpService.InitResult)proxyResult.result;
        } else {
            CommonHttpService.InitResult result = HttpServiceHolder.getHttpServiceInHost(bizCode);
            // The host registry wins; the general registry is asked only when the host returns
            // null, and null from both is passed back to the caller as is.
            return result == null ? HttpServiceHolder.getHttpService(bizCode) : result;
        }
    }

    private static void logDebug(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, (Object)null, changeQuickRedirect, true, 447, new Class[]{String.class}, Void.TYPE).isSupported) {
            Log.d("ServiceWrapper", message);
        }
    }
}
