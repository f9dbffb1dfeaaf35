/*
 * Wraps one shared Gson instance so chat UI code can parse and write JSON without handling parse
 * failures itself.
 */
package com.cydetec.sdk.chatui.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON of the chat UI; text that does not parse gives null. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Any runtime exception from Gson, such as malformed JSON or a field of the wrong type, is
        // caught and turned into null, so callers only need a null check.
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
