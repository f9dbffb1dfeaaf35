/*
 * Returns a new map with two fixed entries, city_code and port, in place of the empty headers from
 * EmptyHeadersProvider. Because the map is built fresh on each call, a caller that changes it does
 * not affect later calls.
 */
package com.ke.libcore.base.support.im.dependency;

import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.EmptyHeadersProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ChatExtraParamsProvider extends EmptyHeadersProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HashMap<String, String> getHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("city_code", "110000");
        headers.put("port", "app_yezhu_zhuangxiu_default");
        return headers;
    }
}
