/*
 * Wraps one shared Gson instance so that conversion failures come back as null instead of
 * exceptions. A null result can mean null input, empty input or a failed conversion, and callers
 * cannot tell these apart.
 */
package com.cydetec.common.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson的简单封装：解析失败返回null而不抛异常
 */
public class JsonTools {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A zero-length string returns null before Gson is called, just as malformed text does.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
