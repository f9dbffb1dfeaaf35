/*
 * Both methods use one shared Gson instance, so beans are written and read with the same default
 * field mapping.
 */
package com.prinotix.ocr.utils;

import com.google.gson.Gson;

/**
 * JSON for the OCR module's beans.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
