/*
 * Fetches a record ID from the gateway. inite stores the request parameters;
 * fetchConfigurationInfo then reads the gateway config, builds a Retrofit service, posts the
 * parameters as JSON with a signed authorization string, and reports the ID to a listener. The
 * request runs on an IO thread and the listener is called on the Android main thread. The config
 * and parameters sit in static fields shared by all calls, so inite must run before any fetch.
 */
package com.ke.crashly.uploadView.network;

import android.text.TextUtils;
import android.util.Log;

import com.ke.crashly.uploadView.network.bean.HttpsParams;
import com.ke.crashly.uploadView.network.bean.HttpsRespons;
import com.ke.httpserver.gateway.LJGatewayAuthUtils;
import com.ke.httpserver.gateway.LJGatewayConfigApi;
import com.ke.httpserver.gateway.LJGatewayConstants;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.httpservice.RetrofitClient;
import com.cydetec.httpservice.config.SpecialRetrofitConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LjLogApi {
    private static final String TAG = LjLogApi.class.getName();
    public static final String GETRECORDID_URL = "netstat/neteye/salvage/getRecordId";

    /**
     * Set at the start of every fetch and read by createService for the debug flag, so it stays
     * null until the first fetch.
     */
    private static LJGatewayConfigApi sConfig;
    private static HttpsParams sHttpsParams;

   public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the record ID, or null when the request fails or the response carries no usable ID.
     */
    public interface OnResultLisener {
        void getResult(String recordId);
    }

    /**
     * Must be called before fetchConfigurationInfo; otherwise inflateParams returns null when the
     * request body is built.
     */
    public static void inite(HttpsParams httpsParams) {
        sHttpsParams = httpsParams;
    }

    /**
     * 请求服务器配置信息的Api
     *
     * @param lisener 配置信息监听回调
     */

    public static void fetchConfigurationInfo(final OnResultLisener lisener){
         PatchProxyResult extra = PatchProxy.proxy(new Object[]{lisener }, null, changeQuickRedirect, true, 232,
                 new Class[]{OnResultLisener.class}, void.class);
         if (extra.isSupported) {
             return;
         }
        // Assigned before createService, which reads sConfig to pick the base URI. Swapping these
        // two lines would use a null or earlier config.
        sConfig = LJGatewayAuthUtils.LJGatewayConfigApiHolder.sGatewayConfigApiImpl;

        LjLogApiService service = createService(LjLogApiService.class);
        // requireNonNull throws NullPointerException at once if JsonTools.toJson returns null,
        // before any request is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                Objects.requireNonNull(JsonTools.toJson(inflateParams())));
        // toSingle turns the call into a Single, so a response stream that ends without a value
        // also lands in onError.
        service
                .getConfig(LJGatewayAuthUtils.createAuthorizationStr(sConfig.getAccessKeyId(), sConfig.getAccessKeySecret(),
                        "POST", GETRECORDID_URL, LJGatewayConstants.getHost(sConfig.isDebug()), null), body)
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<HttpsRespons>() {

                    @Override
                    public void onSuccess(HttpsRespons httpsRespons) {
                        if (PatchProxy.proxy(new Object[]{httpsRespons}, this, changeQuickRedirect, false, 234,
                                new Class[]{HttpsRespons.class}, void.class).isSupported) {
                            return;
                        }
                        String result = null;
                        // An empty recordId counts as missing. Data with recordId "" gives the
                        // listener null and logs an error, the same as absent data.
                        if (httpsRespons.getData() != null && !TextUtils.isEmpty(httpsRespons.getData().getRecordId())) {
                            result = httpsRespons.getData().getRecordId();
                        }
                        if (result != null) {
                            lisener.getResult(result);
                        } else {
                            lisener.getResult(null);
                            Log.e(TAG, "返回的recordId为null");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 235,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // A failed request also yields null, so the listener cannot tell a network
                        // error from a response without an ID.
                        lisener.getResult(null);
                        Log.e(TAG, "请求配置信息失败！", error);
                    }
                });
    }

    /**
     * Builds a new Retrofit client on each call, with the base URI chosen by the config's debug
     * flag and connect, read and write timeouts of 15000 each.
     */
    private static <T> T createService(Class<T> interfaceClass) {
        PatchProxyResult extra = PatchProxy.proxy(new Object[]{interfaceClass}, null, changeQuickRedirect, true, 233, new Class[]{Class.class}, Object.class);
        if (extra.isSupported) {
            return (T) extra.result;
        }
        SpecialRetrofitConfig config = new SpecialRetrofitConfig();
        config.baseUrl(LJGatewayConstants.getBaseUri(sConfig.isDebug()))
                .connectTimeout(15000L)
                .readTimeout(15000L)
                .writeTimeout(15000L)
                // The service answers an rx Observable, which only this adapter makes.
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());

        // Call retrofit client
        return RetrofitClient.createRetrofit(config).create(interfaceClass);
    }

    /**
     * Returns whatever inite stored, or null if it was never called.
     */
    private static HttpsParams inflateParams(){
        return sHttpsParams;
    }

}
