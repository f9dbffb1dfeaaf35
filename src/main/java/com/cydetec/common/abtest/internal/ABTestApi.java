/*
 * Fetches AB test flags over HTTP, keeps them in memory and in SharedPreferences, and reports
 * results to one registered callback. init must run first: before it, fetchABTestFlags returns
 * without a request and reads give an empty map. A fetch builds the query from ABTestConfig, runs
 * the GET asynchronously on OkHttp, parses the body with parseFlags and, on success, publishes the
 * flags in sFlags, saves them with the fetch time, then calls onSuccess. Every failure, whether
 * URL, network, HTTP status or body, goes to onFailure.
 */
package com.cydetec.common.abtest.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydetec.common.abtest.ABTestCallback;
import com.cydetec.common.abtest.ABTestConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AB 实验标记的拉取、解析与缓存（ABTestApiClient 的实现）。
 * 请求：GET serverUrl?app_id=..&ucid=..&device_id=..
 * 响应：{"errno": 0, "error": "", "data": {"flags": {"实验key": "分组", ...}}}，errno 非0为失败。
 * 成功的标记存入 SharedPreferences，未初始化时也能读到上次的标记。
 */
public final class ABTestApi {
    private static final String PREFS = "common_abtest";
    private static final String KEY_FLAGS = "flags";
    private static final String KEY_FETCH_TIME = "fetch_time";

    private static Context sContext;
    private static ABTestConfig sConfig;
    private static volatile ABTestCallback sCallback;
    private static volatile Interceptor sHeaderInterceptor;
    /**
     * Written on the OkHttp callback thread and read by getABTestFlags on others, hence volatile;
     * null until a fetch in this process succeeds.
     */
    private static volatile Map<String, String> sFlags;

    private ABTestApi() {
    }

    public static void init(Context context, ABTestConfig config) {
        sContext = context;
        sConfig = config;
    }

    public static void setABTestCallback(ABTestCallback callback) {
        sCallback = callback;
    }

    public static void setHeaderInterceptor(Interceptor interceptor) {
        sHeaderInterceptor = interceptor;
    }

    /**
     * 当前标记；本进程还没拉取成功时为缓存的标记
     */
    public static Map<String, String> getABTestFlags() {
        // Reads the volatile field once, so the null check and the return see the same map.
        Map<String, String> flags = sFlags;
        return flags != null ? flags : getCacheABTestFlags();
    }

    public static Map<String, String> getCacheABTestFlags() {
        if (sContext == null) {
            return Collections.emptyMap();
        }
        String json = prefs().getString(KEY_FLAGS, null);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyMap();
        }
        // Cached text that is not a JSON object gives an empty map instead of throwing.
        try {
            return toMap(JsonParser.parseString(json).getAsJsonObject());
        } catch (RuntimeException e) {
            return Collections.emptyMap();
        }
    }

    /**
     * @param forceRefresh false 时，缓存未过期（ABTestConfig.getRefreshInterval）则不请求
     */
    public static void fetchABTestFlags(boolean forceRefresh) {
        if (sContext == null || sConfig == null || TextUtils.isEmpty(sConfig.getServerUrl())) {
            return;
        }
        long last = prefs().getLong(KEY_FETCH_TIME, 0);
        // Example: with the default 600000 ms interval, a non-forced call 5 minutes after the last
        // success returns at once; a stored time of 0 means never fetched, so it requests. Only
        // success writes the time, so failures do not hold back retries.
        if (!forceRefresh && last > 0 && System.currentTimeMillis() - last < sConfig.getRefreshInterval()) {
            return;
        }
        HttpUrl base = HttpUrl.parse(sConfig.getServerUrl());
        if (base == null) {
            notifyFailure(new IllegalArgumentException("bad ab test url: " + sConfig.getServerUrl()));
            return;
        }
        HttpUrl.Builder url = base.newBuilder();
        addQuery(url, "app_id", sConfig.getAppId());
        addQuery(url, "ucid", sConfig.getUcid());
        addQuery(url, "device_id", sConfig.getDeviceId());
        // A new client per fetch picks up whatever header interceptor is set at that moment.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor interceptor = sHeaderInterceptor;
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        builder.build().newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        notifyFailure(new IOException("ab test http " + response.code()));
                        return;
                    }
                    Map<String, String> flags = parseFlags(response.body().string());
                    // Published before the prefs write and the callback, so getABTestFlags already
                    // returns the new flags when onSuccess runs.
                    sFlags = flags;
                    prefs().edit().putString(KEY_FLAGS, new com.google.gson.Gson().toJson(flags))
                            .putLong(KEY_FETCH_TIME, System.currentTimeMillis()).apply();
                    ABTestCallback callback = sCallback;
                    if (callback != null) {
                        callback.onSuccess(flags);
                    }
                } catch (Exception e) {
                    notifyFailure(e);
                } finally {
                    // Runs on every path, including the early return for a bad status.
                    response.close();
                }
            }
        });
    }

    /**
     * 解析响应，errno 非0或格式不对时抛 IOException
     */
    static Map<String, String> parseFlags(String body) throws IOException {
        JsonObject root;
        try {
            root = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("ab test response is not json", e);
        }
        // A missing errno counts as -1, so the body fails; an errno that is not a number throws
        // from getAsInt, which onResponse catches and reports.
        int errno = root.has("errno") ? root.get("errno").getAsInt() : -1;
        if (errno != 0) {
            throw new IOException("ab test errno " + errno + ": " + (root.has("error") ? root.get("error").getAsString() : ""));
        }
        JsonElement data = root.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("flags")) {
            // A successful answer without data.flags gives an empty map, which is still published
            // and cached as the current flags.
            return Collections.emptyMap();
        }
        return toMap(data.getAsJsonObject().getAsJsonObject("flags"));
    }

    private static Map<String, String> toMap(JsonObject object) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives become their string form, objects and arrays their JSON text, and JSON
            // null stays null; e.g. {"a":"B","b":3,"c":[1]} maps to "B", "3" and "[1]".
            map.put(entry.getKey(), value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return Collections.unmodifiableMap(map);
    }

    private static void addQuery(HttpUrl.Builder url, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            url.addQueryParameter(key, value);
        }
    }

    private static void notifyFailure(Throwable e) {
        ABTestCallback callback = sCallback;
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    private static SharedPreferences prefs() {
        // Callers check sContext before reaching this, as it must be non-null.
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
