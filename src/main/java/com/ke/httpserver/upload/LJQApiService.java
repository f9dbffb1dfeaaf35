/*
 * Sends one upload synchronously: it serializes the bean with Gson and posts it with a client
 * built from the caller's interceptors. The return value is a String for success and null for any
 * failure.
 */
package com.ke.httpserver.upload;

import com.google.gson.Gson;
import com.ke.httpserver.LJQTools;
import com.ke.httpserver.bean.LJQDigNetBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one upload to the data server as JSON, on the calling thread.
 */
public class LJQApiService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();

    /**
     * Interceptors are added in list order as application interceptors, so a gzip interceptor here
     * compresses the JSON body.
     */
    public LJQApiService(List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        mClient = builder.build();
    }

    /** The server's answer when it took the upload (2xx); null when it did not or could not be reached. */
    public String syncPostUploadEvent(String url, LJQDigNetBean bean) {
        if (url == null || bean == null) {
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, mGson.toJson(bean)))
                .build();
        Response response = null;
        try {
            response = mClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                LJQTools.w("upload to %s answered %s", url, response.code());
                return null;
            }
            // A 2xx reply with no body gives "" rather than null, so callers can still tell
            // success from failure by null alone.
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            LJQTools.w("upload to %s failed: %s", url, e.toString());
            return null;
        } finally {
            if (response != null) {
                // The response is closed on every path, including the error reply, so its
                // connection goes back to the pool.
                response.close();
            }
        }
    }
}
