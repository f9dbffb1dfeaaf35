/*
 * Sends analytics events to the dig server, one record per request. The static post methods build
 * a record through DigDataBuilder, or accept a ready one, then pass it to the lazily created
 * singleton. That singleton's api client is built once, with the analytics SDK interceptor and
 * DigConfigImpl. Each send attaches request parameters read fresh from the SDK dependency, plus
 * the package name. The success and error callbacks do nothing, so callers get no result.
 */
package com.ke.flutter.plugin.dig.statistics;

import android.content.Context;
import android.util.Log;

import com.cydetec.common.dig.DigApiClient;
import com.cydetec.common.dig.DigCallBack;
import com.cydetec.common.dig.DigHomeSendApiClient;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.sdk.analytics.AnalyticsSdk;
import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class DigStatisticsManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static DigStatisticsManager instance;
    private DigApiClient apiClient;
    private Context mContext;

    /**
     * The first call creates the manager from the application context held by ContextHolder; later
     * calls return that same instance.
     */
    public static DigStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (DigStatisticsManager.class) {
                if (instance == null) {
                    instance = new DigStatisticsManager(ContextHolder.appContext());
                }
            }
        }
        return instance;
    }

    private DigStatisticsManager(Context context) {
        this.mContext = context;
        if (apiClient == null) {
            synchronized (DigStatisticsManager.class) {
                if (apiClient == null) {
                    List<Interceptor> interceptors = new ArrayList<>();
                    Interceptor interceptor = AnalyticsSdk.getInterceptor();
                    interceptors.add(interceptor);
                    // The client receives a one-element interceptor list holding the SDK
                    // interceptor.
                    apiClient = new DigHomeSendApiClient(context, interceptors, new DigConfigImpl());
                }
            }
        }
    }

    private void sendData(DigPostItemData data) {
        // Each send wraps the single record in a one-element list and builds new params; a failed
        // post is ignored by the empty callback.
        apiClient.postMethod(Collections.singletonList(data), new DigCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void error(Throwable e) {
            }
        }, createParams());
    }


    private DigParams createParams() {
        DigParams params = new DigParams();
        AnalyticsSdkDependency dependency = AnalyticsSdk.getDependency();
        if (dependency != null) {
            params.setUdid(dependency.getUdid());
            params.setUuid(dependency.getUuid());
            params.setSsid(dependency.getSsid());
            params.setToken(dependency.getToken());
            params.setUserAgent(dependency.getUserAgent());
        }
        // The package name is set even when the dependency is null, in which case the id, token
        // and user agent params are left unset.
        params.setPkgName(AppUtil.getPackageName(mContext));
        return params;
    }

    /**
     * 发送打点事件
     */
    public static void postEvent(String evtId, String act, Map<String, Object> action) {
        // Passes a null productId, so the record takes the dependency's product id when a
        // dependency exists.
        DigPostItemData data = DigDataBuilder.buildEvent(evtId, act, null, action);
        DigStatisticsManager.getInstance().sendData(data);
    }

    public static void postEventWithUi(String evtId, String act, String productId, Map<String, Object> action) {
        Log.e("DigStatisticsManager", "post evtId: " + evtId);
        DigPostItemData data = DigDataBuilder.buildEvent(evtId, act, productId, action);
        DigStatisticsManager.getInstance().sendData(data);
    }

    /**
     * 发送打点事件
     */
    public static void postEventFull(String evtId, String act, String productId, Map<String, Object> action, String uiCode, String refer) {
        Log.e("DigStatisticsManager", "post evtId: " + evtId);
        // Non-empty uiCode and refer arguments replace the PageInfoUtil defaults.
        DigPostItemData data = DigDataBuilder.buildEventDetailed(evtId, act, productId, action, uiCode, refer);
        DigStatisticsManager.getInstance().sendData(data);
    }


    public static void postData(DigPostItemData data) {
        // Sends the caller's record as is, without DigDataBuilder filling in any fields.
        Log.e("DigStatisticsManager", "post data: " + data.toString());
        DigStatisticsManager.getInstance().sendData(data);
    }
}
