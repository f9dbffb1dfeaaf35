/*
 * Sends a JSON body by POST to the server address joined with a path, and delivers the outcome to
 * a FaceDetectionNetCallback on the main thread. post and postForLog differ only in the tag handed
 * back: post uses the path, postForLog the fixed tag "log". Both go through send, which builds the
 * URL with url and uses one shared client. A transport failure reaches onError with -1, a status
 * outside 200–299 with that status, and a body that cannot be read into the callback's type
 * argument with -2; otherwise onSuccess gets the parsed answer.
 */
package com.belbetra.facedetection.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belbetra.facedetection.FaceDetectService;
import com.belbetra.facedetection.utils.JsonUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the face screen's requests as JSON to the verification server (FaceDetectService's address)
 * and answers on the main thread.
 */
public class FaceDetectionRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every request shares this one client: 15 seconds to connect, 30 seconds between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every onSuccess and onError runs on the UI thread even though
     * OkHttp answers on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(Context context, String path, Object body, FaceDetectionNetCallback<T> callback) {
        // The path doubles as the tag, so one callback serving several requests can tell their
        // answers apart.
        send(path, body, callback, path);
    }

    /** The same as post, for the trace log; its answer matters to nobody but the callback. */
    public static <T> void postForLog(Context context, String path, Object body, FaceDetectionNetCallback<T> callback) {
        send(path, body, callback, "log");
    }

    /**
     * Drops one trailing slash from the base and adds a leading slash to the path when it lacks
     * one. Base "x/" with path "submit" and base "x" with path "/submit" both give "x/submit".
     */
    static String url(String path) {
        String base = FaceDetectService.getInstance().getServerUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    private static <T> void send(String path, Object body, final FaceDetectionNetCallback<T> callback, final Object tag) {
        Request request = new Request.Builder()
                .url(url(path))
                .post(RequestBody.create(JSON, JsonUtils.toJson(body)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(tag, -1, "网络异常:" + e.getMessage(), "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                String text = null;
                // The body is read and the response closed on the background thread, before the
                // hop to the main thread. A read failure only leaves the text null; the status
                // check below still runs.
                try {
                    text = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    text = null;
                } finally {
                    response.close();
                }
                final String answer = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The status is checked before parsing, so an error page never reaches
                        // Gson.
                        if (status < 200 || status >= 300) {
                            callback.onError(tag, status, "服务异常:" + status, "");
                            return;
                        }
                        T result;
                        try {
                            // The target type comes from the callback subclass's generic
                            // superclass. Any RuntimeException from Gson is reported as -2 rather
                            // than thrown on the main thread.
                            result = JsonUtils.fromJson(answer, callback.resultType());
                        } catch (RuntimeException e) {
                            callback.onError(tag, -2, "数据解析异常", "");
                            return;
                        }
                        callback.onSuccess(result, tag);
                    }
                });
            }
        });
    }
}
