/*
 * Carries the image paths whose info is wanted and joins them into the comma-separated value that
 * GetImageInfoTask appends after "?path=" in its GET url.
 */
package com.cydetec.support.oss.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 加载图片的信息
 */
public class GetImageInfoRequest extends OSSRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<String> list;

    public GetImageInfoRequest(List<String> list) {
        this.list = list;
    }

    public String getQuery() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31876, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty list gives an empty string, so the resulting url ends in "?path=" with
        // no value.
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            // The comma goes only between items, with none after the last: ["a","b","c"] becomes
            // "a,b,c".
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
