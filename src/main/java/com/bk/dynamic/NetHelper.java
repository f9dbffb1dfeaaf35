/*
 * Process-wide HTTP helper that performs blocking GET requests and parses JSON replies into a
 * given class. Each request copies the shared header map, adds the client's identity headers, an
 * env header and a seconds timestamp, then signs the request. The signature is the MD5 of the
 * sorted token, device id, timestamp and query parameters, and it is added as a header.
 * DynamicManager fills the shared headers and sets the client info during init, so requests made
 * before that carry neither.
 */
package com.bk.dynamic;

import android.net.Uri;
import android.text.TextUtils;

import com.bk.dynamic.core.ClientInfo;
import com.bk.dynamic.util.JsonUtil2;
import com.bk.dynamic.util.LogUtil;
import com.bk.dynamic.util.Md5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetHelper {

    /**
     * Headers common to every request; each request works on a copy, so per-request values never
     * enter this map.
     */
    private final HashMap<String, String> headers = new HashMap<>();
    private ClientInfo headerProvider;
    private OkHttpClient mClient;

    private NetHelper() {
        mClient = new OkHttpClient();
    }

    public static NetHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setHeaderProvider(ClientInfo headerProvider) {
        this.headerProvider = headerProvider;
    }

    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Runs on the calling thread until the reply arrives. Returns the parsed object only for a
     * successful reply; a failing status, an IO error or a parse error gives null, and errors are
     * only logged.
     */
    public <T> T get(String url, Class<T> clazz) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Map<String, String> query = parseQueryParams(url);
        addSignedHeaders(builder, query);
        Request request = builder.build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                return JsonUtil2.parse(response.body().string(), clazz);
            } else if (response != null && response.body() != null) {
                response.body().close();
            }
        } catch (IOException e) {
            LogUtil.log("NetHelper", e.getMessage());
        } catch (Exception e) {
            LogUtil.log("NetHelper", e.getMessage());
        }
        return null;
    }

    /**
     * Keeps only pairs whose key and value are both non-empty; for a repeated key the URI returns
     * only its first value, so only that value is signed.
     */
    private Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Builds the final headers: client identity values overwrite same-named shared entries, and
     * the provider's extra headers overwrite both. The env header becomes prod for an unset,
     * online or preview env and test for any other, such as dev.
     */
    private void addSignedHeaders(Request.Builder builder, Map<String, String> query) {
        Map<String, String> headers = (Map<String, String>) this.headers.clone();
        if (headerProvider != null) {
            headers.put("Cydetec-Access-Token", headerProvider.getToken());
            headers.put("User-Agent", headerProvider.getUA());
            headers.put("Cydetec-Device-Id", headerProvider.getDeviceId());
            headers.put("Cydetec-City-Id", headerProvider.getCityId() + "");
            Map<String, String> exts = headerProvider.getExtHeaders();
            if (exts != null) {
                headers.putAll(exts);
            }
        }
        String env = DynamicConfig.getEnv(); // test prod
        if (TextUtils.isEmpty(env)
                || TextUtils.equals(env, "online")
                || TextUtils.equals(env, "preview")) {
            env = "prod";
        } else {
            env = "test";
        }
        headers.put("Dynamic-SDK-ENV", env);
        // Seconds since the epoch, truncated: 12345 ms gives "12".
        long ts = System.currentTimeMillis();
        headers.put("Cydetec-Timestamp", String.valueOf(ts / 1000));
        // Signed after the timestamp is set, because the timestamp is part of the signed string.
        String sign = computeSignature(headers, query);
        headers.put("Cydetec-Signature", sign);
        applyHeaders(builder, headers);
    }

    //生成签名
    private String computeSignature(Map<String, String> headers, Map<String, String> query) {
        // Header names start with an uppercase letter, so they sort before lowercase query keys:
        // for ?name=card the string is the token, device-id and timestamp pairs, then &name=card,
        // all joined by & and hashed with MD5.
        List<String> keys = new ArrayList<>();
        keys.add("Cydetec-Access-Token");
        keys.add("Cydetec-Device-Id");
        keys.add("Cydetec-Timestamp");
        keys.addAll(query.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        String key;
        String value;
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                builder.append("&");
            }
            key = keys.get(i);
            builder.append(key);
            builder.append("=");
            // Without a header provider, the token and device id are null and are appended as the
            // text "null".
            if ("Cydetec-Access-Token".equals(key)
                    || "Cydetec-Device-Id".equals(key)
                    || "Cydetec-Timestamp".equals(key)) {
                value = headers.get(key);
            } else {
                value = query.get(key);
            }
            builder.append(value);
        }
        String logString = builder.toString();
        String sign = Md5Util.md5(logString);
        return sign;
    }

    /**
     * Skips empty keys and values, so a null token is signed but not sent; header() replaces any
     * earlier value under the same name.
     */
    private void applyHeaders(Request.Builder builder, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = headers.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.header(key, value);
        }
    }

    /**
     * The instance is created when this holder class is first used, on the first getInstance call;
     * class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        private static NetHelper INSTANCE = new NetHelper();
    }
}
