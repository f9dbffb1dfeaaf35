/*
 * Carries one route call: the target URI string plus optional extras, request code, flags and
 * animation ids. Extras are held in mParamMap as plain Objects. getBundle converts them to an
 * Android Bundle by checking the runtime type of each value, and setBundle copies the entries of a
 * Bundle back into the map. Each method first lets PatchProxy take over the call.
 */
package com.cydetec.router2;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RouteRequest implements Serializable {
    private static final int INVALID_REQUEST_CODE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    String mAction;
    Uri mData;
    int mEnterAnim;
    int mExitAnim;
    int mFlags;
    /**
     * Values of types that getBundle does not handle, including null, are left out of the Bundle
     * and produce a warning.
     */
    Map<String, Object> mParamMap = new HashMap<>();
    public String mPluginPackageName;
    /**
     * Starts at -1, meaning no request code has been chosen.
     */
    public int mRequestCode = INVALID_REQUEST_CODE;
    String mType;
    public String mUri;

    public RouteRequest(String uri) {
        this.mUri = uri;
    }

    public Bundle getBundle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21503, new Class[0], Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        // A null or empty map yields null rather than an empty Bundle, so callers must check for
        // null.
        if (this.mParamMap == null || this.mParamMap.size() == 0) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : this.mParamMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Branch order matters. Bundle is Parcelable, String is a CharSequence, String[] is a
            // CharSequence[], and boxed values, arrays and ArrayList are all Serializable. Each
            // narrower check must therefore come before the wider one.
            if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Byte) value).byteValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Short) value).shortValue());
            } else if (value instanceof Integer) {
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
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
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
                // The element type is inferred from the first element only.
                ArrayList arrayList = (ArrayList) value;
                // An empty list is skipped with no key and no warning. A list such as [7L] has a
                // Long first element, so it is logged as unknown and its key is absent from the
                // Bundle.
                if (!arrayList.isEmpty()) {
                    Object first = arrayList.get(0);
                    if (first instanceof Integer) {
                        bundle.putIntegerArrayList(key, arrayList);
                    } else if (first instanceof String) {
                        bundle.putStringArrayList(key, arrayList);
                    } else if (first instanceof CharSequence) {
                        bundle.putCharSequenceArrayList(key, arrayList);
                    } else if (first instanceof Parcelable) {
                        bundle.putParcelableArrayList(key, arrayList);
                    } else {
                        RouterLog.w("Unknown object mType.");
                    }
                }
            } else if (value instanceof SparseArray) {
                bundle.putSparseParcelableArray(key, (SparseArray) value);
            } else if (value instanceof Parcelable) {
                // A value that is both Parcelable and Serializable is stored as Parcelable,
                // because this check comes first.
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Null values also land here, since instanceof is false for null, so the key is
                // left out.
                RouterLog.w("Unknown object mType.");
            }
        }
        // The whole parameter map is logged under the Router tag, including entries that were
        // skipped above.
        KeLog.release(1, 3, "Router", "\u8def\u7531\u53c2\u6570\u4fe1\u606f", this.mParamMap);
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21504, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // bundle must be non-null. Existing entries are kept, a key that is already present is
        // overwritten, and values go in unconverted with whatever type the Bundle returns.
        for (String key : bundle.keySet()) {
            this.mParamMap.put(key, bundle.get(key));
        }
    }
}
