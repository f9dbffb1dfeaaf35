/*
 * Converts a map of route parameters, such as the params of a Flutter method call, into an Android
 * Bundle. Each value is tested against the types a Bundle can hold and stored with the matching
 * put method. An entry whose type matches none is logged and skipped, and the rest of the map is
 * still converted.
 */
package com.ke.flutter.router;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * Bundle工具类
 */
public class ConvertUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将map转换成bundle
     *
     * @param map map
     * @return bundle
     */
    public static Bundle toBundle(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 459, new Class[]{Map.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        } else if (map == null || map.size() == 0) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // The order of the tests matters. String comes before CharSequence and String[]
                // before CharSequence[], so strings keep their specific put method. A null value
                // fails every instanceof test and ends in the final log branch.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Bundle) {
                    bundle.putBundle(key, (Bundle) value);
                } else if (value instanceof Byte) {
                    bundle.putByte(key, ((Byte) value).byteValue());
                } else if (value instanceof Short) {
                    bundle.putShort(key, ((Short) value).shortValue());
                } else if (value instanceof Integer) {
                    // Flutter's standard codec decodes a Dart int as Integer or Long depending on
                    // its size, and each keeps its own type here.
                    bundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key, ((Long) value).longValue());
                } else if (value instanceof Character) {
                    bundle.putChar(key, ((Character) value).charValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key, ((Float) value).floatValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(key, ((Double) value).doubleValue());
                } else if (value instanceof CharSequence) {
                    bundle.putCharSequence(key, (CharSequence) value);
                } else if (value instanceof byte[]) {
                    bundle.putByteArray(key, (byte[]) value);
                } else if (value instanceof short[]) {
                    bundle.putShortArray(key, (short[]) value);
                } else if (value instanceof int[]) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (value instanceof long[]) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (value instanceof char[]) {
                    bundle.putCharArray(key, (char[]) value);
                } else if (value instanceof boolean[]) {
                    bundle.putBooleanArray(key, (boolean[]) value);
                } else if (value instanceof float[]) {
                    bundle.putFloatArray(key, (float[]) value);
                } else if (value instanceof double[]) {
                    bundle.putDoubleArray(key, (double[]) value);
                } else if (value instanceof String[]) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (value instanceof CharSequence[]) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (value instanceof ArrayList) {
                    ArrayList arrayList = (ArrayList) value;
                    if (!arrayList.isEmpty()) {
                        Object item = arrayList.get(0);
                        if (item instanceof Integer) {
                            bundle.putIntegerArrayList(key, arrayList);
                        } else if (item instanceof String) {
                            bundle.putStringArrayList(key, arrayList);
                        } else if (item instanceof CharSequence) {
                            bundle.putCharSequenceArrayList(key, arrayList);
                        } else if (item instanceof Parcelable) {
                            bundle.putParcelableArrayList(key, arrayList);
                        } else {
                            Log.e("ConvertUtils", "Unknown object mType.");
                        }
                    }
                } else if (value instanceof SparseArray) {
                    bundle.putSparseParcelableArray(key, (SparseArray) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else {
                    Log.e("ConvertUtils", "Unknown object mType.");
                }
            }
            return bundle;
        }
    }
}
