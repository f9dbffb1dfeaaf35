/*
 * Enumerates share channels, each carrying the string a web page uses to name it, and turns a web
 * page's list of such strings into channels. getShareType recognises only WECHAT and
 * WECHAT_CIRCLE, and getDefaultWebShare returns those same two.
 */
package com.ke.libcore.support.share;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public enum ShareType {
    WECHAT("wechat"),
    WECHAT_CIRCLE("wechatCircle"),
    WEIBO("weibo"),//微博
    QQ("qq"),
    IM("im"),
    SMS("sms"),//短信
    COPY_LINK("link");//拷贝

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched in getShareType with exact, case-sensitive equals.
     */
    private String mWebShareType;

    ShareType(String value) {
        this.mWebShareType = value;
    }

    public String getWebShareType() {
        return mWebShareType;
    }

    public static List<ShareType> getShareType(List<String> webShareTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webShareTypes}, null, changeQuickRedirect, true, 5132, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (CollectionUtil.isEmpty(webShareTypes)) {
            return null;
        } else {
            List<ShareType> shareTypes = new ArrayList();
            // Only the WECHAT and WECHAT_CIRCLE strings are mapped; other strings are dropped and
            // duplicates are kept in input order. For example, [wechat, qq, wechat] gives [WECHAT,
            // WECHAT], and [qq] gives an empty list.
            for (String shareType : webShareTypes) {
                if (WECHAT.getWebShareType().equals(shareType)) {
                    shareTypes.add(WECHAT);
                } else if (WECHAT_CIRCLE.getWebShareType().equals(shareType)) {
                    shareTypes.add(WECHAT_CIRCLE);
                }
            }
            return shareTypes;
        }
    }

    public static ShareType[] getDefaultWebShare() {
        // Builds a new array on every call, so a caller that changes it affects no other caller.
        return new ShareType[]{WECHAT, WECHAT_CIRCLE};
    }
}
