/*
 * A Robolectric shadow that keeps MMKV's stores in memory. mmkvWithID returns one MMKV object per
 * id, and the shadow of each object holds its own string map for encode, decodeString,
 * containsKey, remove and clearAll.
 */
package com.ke.control;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV keeps its data in native code that has no build for this host; this shadow keeps each
 * store's strings in memory instead, for the MMKV calls the cloud config makes.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /**
     * Id to store, shared by every caller in a test and cleared by reset, which Robolectric runs
     * between tests.
     */
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();
    @RealObject
    private MMKV realMMKV;

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        MMKV store = STORES.get(id);
        if (store == null) {
            // The long passed to the constructor is the count of stores plus one, so the first id
            // gets 1 and the second gets 2.
            store = ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, (long) STORES.size() + 1));
            STORES.put(id, store);
        }
        return store;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        // Uses containsKey so a key stored with a null value returns null rather than the default.
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    @Implementation
    protected boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        values.remove(key);
        // Returns the real MMKV as the Editor so callers can chain further calls.
        return realMMKV;
    }

    @Implementation
    protected void clearAll() {
        values.clear();
    }

    @Resetter
    public static void reset() {
        STORES.clear();
    }
}
