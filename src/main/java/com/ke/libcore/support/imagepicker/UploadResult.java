/*
 * Holds one upload's outcome: result strings added one by one through addResult, plus a done flag.
 */
package com.ke.libcore.support.imagepicker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as FALSE; setDone autoboxes its primitive argument into this field.
     */
    private Boolean done = Boolean.FALSE;

    /**
     * CopyOnWriteArrayList allows additions from several threads while readers iterate a snapshot;
     * getResults returns this live list, not a copy.
     */
    private List<String> results = new CopyOnWriteArrayList<>();

    public void addResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4568, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        this.results.add(result);
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        if (PatchProxy.proxy(new Object[]{new Byte(done ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4569, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        this.done = done;
    }

    public List<String> getResults() {
        return results;
    }
}
