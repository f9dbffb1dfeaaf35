/*
 * Builds a new Bundle from the map, choosing the put method by each value's runtime type and
 * checking the types in a fixed order. A null map gives an empty bundle.
 */
package com.ke.libcore.core.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * A map of route extras as a Bundle: each value under its own type, anything else as its text.
 */
public class BundleUtil {

    public static Bundle toBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> e : map.entrySet()) {
            String key = e.getKey();
            Object v = e.getValue();
            if (v == null) {
                // A null value is kept as a key holding a null string.
                bundle.putString(key, null);
            } else if (v instanceof String) {
                bundle.putString(key, (String) v);
            } else if (v instanceof Integer) {
                bundle.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                bundle.putLong(key, (Long) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) v);
            } else if (v instanceof Double) {
                bundle.putDouble(key, (Double) v);
            } else if (v instanceof Float) {
                bundle.putFloat(key, (Float) v);
            } else if (v instanceof Bundle) {
                bundle.putBundle(key, (Bundle) v);
            } else if (v instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) v);
            } else if (v instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) v);
            } else {
                // Reached only by values that are neither Parcelable nor Serializable; they are
                // stored as their toString text.
                bundle.putString(key, String.valueOf(v));
            }
        }
        return bundle;
    }
}
