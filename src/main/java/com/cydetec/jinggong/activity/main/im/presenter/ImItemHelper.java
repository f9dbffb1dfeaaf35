/*
 * Turns a comment response into list items, wrapping each entry of its list in its own
 * ImCommentItemBean and keeping their order.
 */
package com.cydetec.jinggong.activity.main.im.presenter;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.im.jinggong.ImCommentBean;
import com.cydetec.jinggong.activity.main.im.bean.ImCommentItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ImItemHelper {

    /**
     * Equals the 0 that ImCommentItemBean.getItemType returns.
     */
    public static final int TYPE_ITEM = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> extractPageList(ImCommentBean imCommentBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imCommentBean}, null, changeQuickRedirect, true, 10065, new Class[]{ImCommentBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }

        // A null response yields null, while a response whose list is null or empty yields an
        // empty list; ImCommentPresenter.extractData handles both.
        if (imCommentBean == null) {
            return null;
        }

        List<BaseItemDto> items = new ArrayList<>();

        List<ImCommentBean.ListBean> list = imCommentBean.list;

        if (list != null && list.size() > 0) {
            // For example, a list of three entries gives three items, each holding the entry at
            // the same index.
            for (int index = 0; index < list.size(); index++) {
                ImCommentItemBean item = new ImCommentItemBean();
                item.listBean = list.get(index);
                items.add(item);
            }
        }
        return items;
    }
}
