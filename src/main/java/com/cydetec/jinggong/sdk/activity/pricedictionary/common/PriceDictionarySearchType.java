/*
 * Lists the price dictionary search scopes, each holding the string used as the search route's
 * type value, and converts such a string to a numeric code.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PriceDictionarySearchType {
    HOME("price_dictionary_home"),
    CONSTRUCTION("price_dictionary_construction"),
    MATERIAL("price_dictionary_material"),
    AFTERSALE("price_dictionary_aftersale");
    public static ChangeQuickRedirect changeQuickRedirect;
    private String value;

    PriceDictionarySearchType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches by the stored value, not the enum name: material gives 2, construction 3 and
     * aftersale 4. Home, null or any unknown string falls back to 1, since TextUtils.equals
     * accepts null on either side.
     */
    public static int getValueInt(String searchTypeStr) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{searchTypeStr}, null, changeQuickRedirect, true, 18085,
                        new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (TextUtils.equals(MATERIAL.value, searchTypeStr)) {
            return 2;
        } else if (TextUtils.equals(CONSTRUCTION.value, searchTypeStr)) {
            return 3;
        } else if (TextUtils.equals(AFTERSALE.value, searchTypeStr)) {
            return 4;
        } else {
            return 1;
        }
    }
}
