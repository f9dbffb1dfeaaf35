/*
 * A lazily created singleton around one named MMKV instance that stores strings. init opens the
 * instance once. putString and getString go through isInitialized, which can open the instance on
 * demand once MMKV has a root directory. Calls made before init therefore still work as soon as
 * MMKV itself is initialised. Until then, writes are dropped and reads return the caller's
 * default.
 */
package com.ke.libcore.base.launch;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

public class KvStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile KvStore instance;
    /**
     * Null until init or isInitialized opens it; nothing in this class sets it back to null.
     */
    private MMKV mmkv;

    private KvStore() {
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2258, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeat calls keep the existing instance.
        if (mmkv != null) {
            return;
        }
        mmkv = MMKV.mmkvWithID("jinggong_refactor_mmkv");
    }

    public static KvStore getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2259, new Class[0], KvStore.class);
        if (proxy.isSupported) {
            return (KvStore) proxy.result;
        }
        // Checked once without the lock for speed, and again inside it, so that two racing threads
        // still create only one instance.
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2260, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When MMKV has not been initialised yet, the write is dropped without an error.
        if (isInitialized()) {
            mmkv.encode(key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 2261, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (isInitialized()) {
            return mmkv.decodeString(key, defaultValue);
        }
        // For example, getString("k", "x") returns "x" while MMKV has no root directory.
        return defaultValue;
    }

    private boolean isInitialized() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2266, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mmkv != null) {
            return true;
        }
        // A null root directory means MMKV.initialize has not run yet, and opening an instance at
        // that point would throw.
        if (MMKV.getRootDir() == null) {
            return false;
        }
        mmkv = MMKV.mmkvWithID("jinggong_refactor_mmkv");
        if (mmkv != null) {
            return true;
        }
        return false;
    }
}
