package com.ke.flutterrunner.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts between the maps the Flutter side sends and the Bundles and route URLs native pages
 * use.
 */
public class BundleUtils {
    /** The scheme of the app's route table; a page name without a scheme is a path under it. */
    private static final String ROUTE_SCHEME = "beikejinggong://";

    /**
     * Each value goes in with the put method of its type; a value of another type goes in as its
     * string. A null or empty map gives an empty Bundle.
     */
    public static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null || value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Map) {
                bundle.putSerializable(key, new HashMap<>((Map<?, ?>) value));
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    /** Every key of the Bundle with its value; a null Bundle gives an empty map. */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    /**
     * A page name that already has a scheme ("beikejinggong://flutter/page") is returned as it is;
     * a bare name or path ("/decorate/aboutus") becomes a route under the app's scheme.
     */
    public static String toRouteUrl(String pageName) {
        if (pageName == null || pageName.contains("://")) {
            return pageName;
        }
        String path = pageName;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return ROUTE_SCHEME + path;
    }
}
