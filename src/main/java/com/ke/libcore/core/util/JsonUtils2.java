package com.ke.libcore.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON to and from beans through one shared Gson. Malformed or empty input gives null rather than
 * an exception, so callers test the result for null.
 */
public class JsonUtils2 {
    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonStr(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            Logger.e(TAG, "toJsonStr failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return toJsonStr(object);
    }

    public static <T> T getData(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e(TAG, "getData failed: " + e.getMessage());
            return null;
        }
    }

    /** For generic types (a TypeToken's type); the caller casts the result. */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return (T) GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.e(TAG, "getData failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        return getData(json, type);
    }
}
