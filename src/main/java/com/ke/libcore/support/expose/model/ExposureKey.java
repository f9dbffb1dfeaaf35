/*
 * Identity of one exposed item, made of an optional event name and an item name, used wherever
 * keys are compared or hashed.
 */
package com.ke.libcore.support.expose.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExposureKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String event;
    private String mName;


    public ExposureKey(String event, String name) {
        this.event = event;
        this.mName = name;
    }

    public ExposureKey(String name) {
        this.mName = name;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4389, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The hash comes from the concatenated text, e.g. event "home" with name "home3" hashes as
        // "homehome3"; only an empty concatenation gives 0.
        if (TextUtils.isEmpty(event + mName)) {
            return 0;
        }
        return (event + mName).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4390,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(o instanceof ExposureKey)) return false;
        // A key with no name equals nothing, not even itself.
        if (mName == null) return false;
        ExposureKey another = (ExposureKey) o;
        // When an event is set, both fields must match; when the event is null, only the names are
        // compared.
        if (event != null) {
            return event.equals(another.event) && mName.equals(another.mName);
        }
        return mName.equals(another.mName);
    }
}
