/*
 * Picks the page id reported for a class: a non-empty @PageId value wins, otherwise the class's
 * fully qualified name is used.
 */
package com.ke.libcore.support.dig;

import android.text.TextUtils;

import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageIdUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 优先取注解值，如果注解值为空，使用class的名称
     */
    public static String getPageId(Class<?> aClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aClass}, null, changeQuickRedirect, true, 4326, new Class[]{Class.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (aClass.isAnnotationPresent(PageId.class)) {
            PageId annotation = aClass.getAnnotation(PageId.class);
            String pageId = annotation.value();
            // An annotation with an empty value falls through, so @PageId("") on
            // com.app.HomeActivity yields "com.app.HomeActivity".
            if (!TextUtils.isEmpty(pageId)) {
                return pageId;
            }
        }
        // Nested classes get the binary name with '$', such as Outer$Inner.
        return aClass.getName();
    }
}
