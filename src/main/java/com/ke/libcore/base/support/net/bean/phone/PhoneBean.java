/*
 * Keeps a contact's ordinary number and virtual number and picks which one to dial.
 */
package com.ke.libcore.base.support.net.bean.phone;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PhoneBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String phone; // 普通电话号码
    private String virtualNumber; // 虚拟号(400转接电话,优先拨打)

    public String getPhoneNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The virtual number wins whenever it is non-null and non-empty; otherwise phone is
        // returned as is, and it may itself be null or empty.
        if (!TextUtils.isEmpty(virtualNumber)) {
            return virtualNumber;
        }
        return phone;
    }
}
