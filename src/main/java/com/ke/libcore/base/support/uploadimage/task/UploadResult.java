/*
 * Extends the image-picker upload result with a concurrent list of raw response data, which grows
 * alongside the parsed URLs as each upload succeeds.
 */
package com.ke.libcore.base.support.uploadimage.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadResult extends com.ke.libcore.support.imagepicker.UploadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write, so network callbacks on other threads can append while the result is being
     * read.
     */
    private List dataList = new CopyOnWriteArrayList();

    /**
     * Stores one response payload per successful upload, in callback order.
     */
    public void addData(Object obj){
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2134, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataList.add(obj);
    }

    public List getDataList() {
        return this.dataList;
    }
}
