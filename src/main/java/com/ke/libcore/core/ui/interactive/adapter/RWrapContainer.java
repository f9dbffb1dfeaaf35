/*
 * Keeps a SparseArray from view type to the RecyBaseViewObtion that lays out and binds that type;
 * registration keeps the first provider given for a type, and lookup returns null for types never
 * registered.
 */
package com.ke.libcore.core.ui.interactive.adapter;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RWrapContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SparseArray<RecyBaseViewObtion> mItemProviders = new SparseArray();

    public void registerItemWrap(int viewType, RecyBaseViewObtion provider) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType), provider}, this, changeQuickRedirect, false, 2622,
                new Class[]{int.class, RecyBaseViewObtion.class}, void.class).isSupported) {
            return;
        }
        if (provider == null) {
            return;
        }
        // A second registration for the same viewType is ignored, so the first provider stays
        // bound to that type.
        if (this.mItemProviders.get(viewType) == null) {
            this.mItemProviders.put(viewType, provider);
        }
    }

    public RecyBaseViewObtion getItemWrap(int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this,
                changeQuickRedirect, false, 2623, new Class[]{int.class}, RecyBaseViewObtion.class);
        if (proxyResult.isSupported) {
            return (RecyBaseViewObtion) proxyResult.result;
        }
        if (this.mItemProviders.get(viewType) != null) {
            return this.mItemProviders.get(viewType);
        }
        return null;
    }

    /**
     * Returns the field itself, so changes made through it affect later lookups.
     */
    public SparseArray<RecyBaseViewObtion> getItemWraps() {
        return this.mItemProviders;
    }
}
