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
    Map<String, Object> mParamMap = new HashMap<>();
    public String mPluginPackageName;
    /**
     * Starts at INVALID_REQUEST_CODE (-1) until a caller sets a code.
     */
    public int mRequestCode = -1;
    String mType;
    public String mUri;

    public RouteRequest(String str) {
        this.mUri = str;
    }

    /**
     * Builds a new Bundle from mParamMap on every call. Returns null, not an empty Bundle, when
     * there are no params. Values of unsupported types are logged and left out, so their keys are
     * missing from the result.
     */
    public Bundle getBundle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21503, new Class[0], Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        Map<String, Object> map = this.mParamMap;
        if (map == null || map.size() == 0) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : this.mParamMap.entrySet()) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            // Bundle is tested before Parcelable because a Bundle is itself Parcelable.
            if (obj instanceof Bundle) {
                bundle.putBundle(key, (Bundle) obj);
            } else if (obj instanceof Byte) {
                bundle.putByte(key, ((Byte) obj).byteValue());
            } else if (obj instanceof Short) {
                bundle.putShort(key, ((Short) obj).shortValue());
            } else if (obj instanceof Integer) {
                bundle.putInt(key, ((Integer) obj).intValue());
            } else if (obj instanceof Long) {
                bundle.putLong(key, ((Long) obj).longValue());
            } else if (obj instanceof Character) {
                bundle.putChar(key, ((Character) obj).charValue());
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) obj).booleanValue());
            } else if (obj instanceof Float) {
                bundle.putFloat(key, ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                bundle.putDouble(key, ((Double) obj).doubleValue());
            } else if (obj instanceof String) {
                bundle.putString(key, (String) obj);
            } else if (obj instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) obj);
            } else if (obj instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) obj);
            } else if (obj instanceof short[]) {
                bundle.putShortArray(key, (short[]) obj);
            } else if (obj instanceof int[]) {
                bundle.putIntArray(key, (int[]) obj);
            } else if (obj instanceof long[]) {
                bundle.putLongArray(key, (long[]) obj);
            } else if (obj instanceof char[]) {
                bundle.putCharArray(key, (char[]) obj);
            } else if (obj instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) obj);
            } else if (obj instanceof float[]) {
                bundle.putFloatArray(key, (float[]) obj);
            } else if (obj instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) obj);
            } else if (obj instanceof String[]) {
                bundle.putStringArray(key, (String[]) obj);
            } else if (obj instanceof CharSequence[]) {
                bundle.putCharSequenceArray(key, (CharSequence[]) obj);
            } else if (obj instanceof ArrayList) {
                // The element type is inferred from the first element only.
                ArrayList arrayList = (ArrayList) obj;
                // An empty list is left out of the bundle altogether. Later elements are not
                // checked, so a mixed list is stored under the first element's type.
                if (!arrayList.isEmpty()) {
                    Object obj2 = arrayList.get(0);
                    if (obj2 instanceof Integer) {
                        bundle.putIntegerArrayList(key, arrayList);
                    } else if (obj2 instanceof String) {
                        bundle.putStringArrayList(key, arrayList);
                    } else if (obj2 instanceof CharSequence) {
                        bundle.putCharSequenceArrayList(key, (ArrayList) obj);
                    } else if (obj2 instanceof Parcelable) {
                        bundle.putParcelableArrayList(key, (ArrayList) obj);
                    } else {
                        RouterLog.w("Unknown object mType.");
                    }
                }
            } else if (obj instanceof SparseArray) {
                // The array goes in as a parcelable sparse array, and its element type is not
                // checked.
                bundle.putSparseParcelableArray(key, (SparseArray) obj);
            } else if (obj instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) obj);
            } else if (obj instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) obj);
            } else {
                RouterLog.w("Unknown object mType.");
            }
        }
        // Logs the whole param map on every non-empty conversion.
        KeLog.release(1, 3, "Router", "\u8def\u7531\u53c2\u6570\u4fe1\u606f", (Map) this.mParamMap);
        return bundle;
    }

    /**
     * Merges every bundle entry into mParamMap. Entries with equal keys are overwritten and the
     * others are kept. A null bundle throws NullPointerException at keySet.
     */
    public void setBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21504, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String key : bundle.keySet()) {
            this.mParamMap.put(key, bundle.get(key));
        }
    }
}
