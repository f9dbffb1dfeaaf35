/*
 * Builds the key under which a request's response is cached locally: an MD5 digest of the request
 * URL's URI string. Requests with equal URI strings therefore share one key.
 */
package com.ke.libcore.core.ui.interactive.presenter;

import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CacheKeys {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成本地缓存的key
     */
    public static String buildCacheKey(LinkCall linkCall) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{linkCall}, null, changeQuickRedirect, true, 2643, new Class[]{LinkCall.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null call yields the empty string rather than throwing.
        if (linkCall == null) {
            return "";
        }
        //用url来作为关键字计算出来的唯一值来作为cacheKey
        return ContentMd5Util.md5(linkCall.request().url().uri().toString());
    }
}
