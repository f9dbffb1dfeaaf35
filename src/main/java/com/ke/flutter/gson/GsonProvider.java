/*
 * Supplies one shared Gson, built when the nested holder class is first used, that writes null
 * fields as JSON null instead of leaving them out.
 */
package com.ke.flutter.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 通过json格式序列化和反序列化Object
 */
public class GsonProvider {

    public static class GsonHolder {
        static Gson sInstance = new GsonBuilder().serializeNulls().create();
    }

    public static Gson getGsonInstance() {
        return GsonHolder.sInstance;
    }
}
