/*
 * Sends the global-info JSON to a collection service through one Retrofit client that is created
 * lazily. The constructor picks the debug or release base URL once, from the LJQUploadUtils debug
 * flag. It also installs a gzip request interceptor, a Gson converter and the HttpCall adapter.
 * uploadGlobalInfo then posts the string through ApiService with an enqueued callback.
 */
package com.ke.crashly.globalinfo;

import android.content.Context;

import com.ke.httpserver.interceptor.LJQGzipRequestInterceptor;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallAdapterFactory;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;
import com.cydetec.httpservice.converter.GsonConverterFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

public class UploadClient {
    /**
     * Built once in the constructor and reused by every upload.
     */
    private Retrofit mRetrofit;
    // 测试环境
    private static final String sDEBUG_URL = "http://test.dig.example/";
    // release环境
    private static final String sRELEASE_URL = "https://dig.example/";

    /**
     * Marked volatile so that the double-checked lazy init in getInstance publishes a fully built
     * client to other threads.
     */
    private volatile static UploadClient sINSTANCE;

    private UploadClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //支持gzip上传
        builder.addInterceptor(new LJQGzipRequestInterceptor());
        // The base URL is fixed when the singleton is built, so a later change in the debug flag
        // does not affect this instance.
        String baseUrl = isDebuggable(LJQUploadUtils.getAppContext()) ? sDEBUG_URL : sRELEASE_URL;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(HttpCallAdapterFactory.create())
                .build();
    }

    /**
     * A null application context always selects release. Otherwise the result depends only on
     * LJQUploadUtils.isDebugEvn(), not on the context itself.
     */
    private boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        return LJQUploadUtils.isDebugEvn();
    }

    /**
     * Checks once without the lock, then again inside it, so concurrent first calls build only one
     * client.
     */
    public static UploadClient getInstance() {
        if (sINSTANCE == null) {
            synchronized (UploadClient.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new UploadClient();
                }
            }
        }
        return sINSTANCE;
    }

    public void uploadGlobalInfo(String jsonStr) {
        // A fresh ApiService proxy is created on each call from the shared Retrofit instance.
        ApiService service = mRetrofit.create(ApiService.class);
        service.syncPostBaseInfos(jsonStr).enqueue(new HttpCallback<String>() {
            @Override
            public void success(Response<String> response, HttpCall<String> call) {

            }

            @Override
            public void clientError(Response<String> response, HttpCall<String> call) {

            }

            @Override
            public void serverError(Response<String> response, HttpCall<String> call) {

            }

            @Override
            public void unexpectedError(Throwable throwable, HttpCall<String> call) {

            }

            @Override
            public void networkError(IOException e, HttpCall<String> call) {

            }

            @Override
            public void unauthenticated(Response<String> response, HttpCall<String> call) {

            }

            @Override
            public void noContent(Response<String> response, HttpCall<String> call) {

            }
        });
    }

}
