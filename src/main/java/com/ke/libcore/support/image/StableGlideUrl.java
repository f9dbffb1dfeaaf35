/*
 * GlideUrl whose cache key is the default key passed through StringUtil2.toStableUrl.
 */
package com.ke.libcore.support.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.ke.libcore.core.util.StringUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StableGlideUrl extends GlideUrl{
    public static ChangeQuickRedirect changeQuickRedirect;

    public StableGlideUrl(String url) {
        super(url);
    }
    @Override
    public String getCacheKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4708, new Class[0], String.class);
        // Glide looks up cached images by this key, so URLs that toStableUrl maps to one string
        // share one cache entry.
        return proxy.isSupported ? (String) proxy.result : StringUtil2.toStableUrl(super.getCacheKey());
    }
}
