/*
 * Keeps one SPManager per file name, so each name maps to one SharedPreferences handle. It offers
 * typed reads with defaults and typed writes. Lists are stored as a JSON string under their key
 * and rebuilt into a typed List on read.
 */
package com.cydetec.sdk.chatui.component.option;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named store of values (a SharedPreferences file); lists are kept as JSON. */
public class SPManager {
    /**
     * Keyed by file name; instances are never removed.
     */
    private static final Map<String, SPManager> INSTANCES = new ConcurrentHashMap<>();
    private final SharedPreferences mSp;

    private SPManager(String name) {
        mSp = ContextHolder.appContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPManager getInstance(String name) {
        SPManager manager = INSTANCES.get(name);
        if (manager == null) {
            manager = new SPManager(name);
            INSTANCES.put(name, manager);
        }
        return manager;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    /** The list kept under key; empty when there is none. */
    public <T> List<T> getList(String key, Class<T> clazz) {
        // getParameterized builds the type List<clazz>, so the JSON elements come back as T. A
        // null parse result is replaced by a fresh empty list, so callers need no null check.
        List<T> list = JsonUtil.fromJson(mSp.getString(key, null),
                TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public void save(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting failure.
        mSp.edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void save(String key, float value) {
        mSp.edit().putFloat(key, value).apply();
    }

    public void save(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public <T> void save(String key, List<T> value) {
        // A null list writes a null string, which SharedPreferences treats as removing the key.
        mSp.edit().putString(key, value == null ? null : JsonUtil.toJson(value)).apply();
    }
}
