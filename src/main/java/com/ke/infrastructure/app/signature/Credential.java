/*
 * Immutable holder of an access key id that SignResult.sign reads to stamp the result and to pass
 * to the signer. equals, hashCode and toString all derive from that single id, so two instances
 * with the same id are equal and hash alike.
 */
package com.ke.infrastructure.app.signature;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Credential {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * equals and hashCode call methods on this id directly, so it must not be null for either to
     * work.
     */
    private final String accessKeyId;

    public Credential(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeyId() {
        return this.accessKeyId;
    }

    public boolean equals(Object o) {
        Object[] objArr = new Object[1];
        objArr[0] = o;
        // When PatchProxy reports the call as supported, its result replaces the body below; the
        // same guard opens the other methods in these files.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 1037, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return this.accessKeyId.equals(((Credential) o).accessKeyId);
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1038, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.accessKeyId.hashCode();
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1039, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "Credential{accessKeyId='" + this.accessKeyId + '\'' + '}';
    }
}
