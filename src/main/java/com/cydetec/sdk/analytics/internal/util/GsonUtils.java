package com.cydetec.sdk.analytics.internal.util;

import com.google.gson.Gson;

/** JSON helper of the analytics SDK. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /** The object as JSON; null gives "". */
    public static String toJsonString(Object object) {
        if (object == null) {
            return "";
        }
        return GSON.toJson(object);
    }
}
