/*
 * Posts a batch of analytics events as a JSON body through one shared OkHttp client with 15-second
 * connect and read timeouts, and reports only whether the server answered with success.
 * Caller-supplied interceptors are installed once, at construction. The target address is read
 * from DigConfig on every upload.
 */
package com.cydetec.common.dig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把一批埋点以 JSON POST 到上报服务（DigConfig.getServerType 给出的地址，每次上报时读取）
 */
public class DigUploadApi {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final DigConfig mDigConfig;
    private final OkHttpClient mClient;

    public DigUploadApi(DigConfig digConfig, List<Interceptor> interceptors) {
        mDigConfig = digConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // A null list is skipped, and so is each null entry, instead of being passed to the
        // builder.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        mClient = builder.build();
    }

    /**
     * 同步上报（在埋点线程调用），服务端返回 2xx 即成功
     */
    public boolean upload(String json) {
        // Read on every call, so a changed server address takes effect on the next upload. An
        // empty or null address returns false without sending any request.
        String serverUrl = mDigConfig.getServerType();
        if (serverUrl == null || serverUrl.length() == 0) {
            return false;
        }
        Request request = new Request.Builder().url(serverUrl).post(RequestBody.create(JSON, json)).build();
        // execute blocks the calling thread until a response arrives or a timeout hits.
        // Try-with-resources closes the response. isSuccessful means status 200-299.
        try (Response response = mClient.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException | RuntimeException e) {
            DigLog.release_w("DigUploadApi", "upload failed:" + e);
            return false;
        }
    }
}
