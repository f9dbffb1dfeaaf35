/*
 * Gson-mapped list of SKU spec entries read from the JSON key "list", with a check for exactly one
 * entry.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean;

import com.google.gson.annotations.SerializedName;
import com.ke.libcore.core.util.CollectionUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PriceSpecValueListBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("list")
    public List<PriceSkuSpecValuesBean> skuSpecValueList;

    public boolean containsOneSpecValue() {
        // If a Robust patch is registered and supports this call, its result is returned instead
        // of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18110, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty list gives false; otherwise the result is true only when the list has
        // exactly one entry.
        if (CollectionUtil2.isEmpty(skuSpecValueList)) {
            return false;
        }
        return skuSpecValueList.size() == 1;
    }
}
