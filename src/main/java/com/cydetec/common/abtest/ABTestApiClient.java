/*
 * Static front over ABTestApi for fetching and reading A/B test flags, with access gated by the
 * sIsInited flag. init must come first: it checks its arguments and settles on an application
 * context. It then sets up ABTestApi, starts one non-forced fetch and only then marks the client
 * ready. Before that, fetchABTestFlags and setInterceptor just log an error, and getABTestFlags
 * returns ABTestApi's cached flags; setABTestCallback is never gated.
 */
package com.cydetec.common.abtest;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cydetec.common.abtest.internal.ABTestApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import okhttp3.Interceptor;

public final class ABTestApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ABTestApiClient";
    /**
     * Volatile so the unsynchronized readers see the value written inside the synchronized init.
     * The shown code only ever sets it to true.
     */
    private volatile static boolean sIsInited = false;

    private ABTestApiClient() {
    }

    /**
     * 初始化，并拉取一次 AB 标记
     *
     * @param context Application or Activity Context
     * @param config  ABTestConfig
     */
    public synchronized static void init(Context context, ABTestConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 7763, new Class[]{Context.class, ABTestConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("Context can not be null");
        }
        if (config == null) {
            throw new NullPointerException("config can not be null");
        }
        // An Application is kept as given; any other Context, such as an Activity, is swapped for
        // its application context before reaching ABTestApi.
        Context app = context;
        if (!(context instanceof Application)) {
            app = context.getApplicationContext();
        }
        ABTestApi.init(app, config);
        ABTestApi.fetchABTestFlags(false);
        // The flag is set only after init and the first fetch return, so if either throws, the
        // client stays uninitialised. A repeated init call runs both again, since nothing here
        // checks the flag.
        sIsInited = true;
    }

    /**
     * 设置ABTestCallback
     *
     * @param callback ABTestCallback
     */
    public static void setABTestCallback(ABTestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 7764, new Class[]{ABTestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ABTestApi.setABTestCallback(callback);
    }

    public static void fetchABTestFlags(boolean forceRefresh) {
        // The boolean travels to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7765, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!sIsInited) {
            Log.e(TAG, " fetchABTestFlags force:" + forceRefresh + " >> please use init() to init first!");
            return;
        }
        ABTestApi.fetchABTestFlags(forceRefresh);
    }

    /**
     * GetABTestFlags，未初始化时返回缓存的标记
     *
     * @return ABTestFlags
     */
    public static Map<String, String> getABTestFlags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7766, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Before init this falls back to ABTestApi's cached flags instead of returning nothing.
        if (!sIsInited) {
            Log.e(TAG, "getABTestFlags>> not init yet, use cached flags");
            return ABTestApi.getCacheABTestFlags();
        }
        return ABTestApi.getABTestFlags();
    }

    /**
     * 设置请求头拦截器，需先 init
     *
     * @param interceptor Interceptor
     */
    public static void setInterceptor(Interceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, null, changeQuickRedirect, true, 7767, new Class[]{Interceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sIsInited) {
            Log.e(TAG, " setInterceptor >> please use init() to init first!");
        } else {
            ABTestApi.setHeaderInterceptor(interceptor);
        }
    }

}
