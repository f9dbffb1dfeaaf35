package com.bk.dynamic.util;

import com.google.gson.Gson;

/**
 * JSON of the SDK: server answers are read into beans with it, and the app writes beans with it.
 */
public final class JsonUtil2 {
    private static final Gson GSON = new Gson();
    private static InitCallback initCallback;

    private JsonUtil2() {
    }

    /** Throws on text that is not JSON of that shape; a null or empty text gives null. */
    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Kept from DynamicManager.init2 for the app. */
    public static void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }


    /** The callback the app passes to DynamicManager.init2. */
    public interface InitCallback {
    }
}
