/*
 * Turns a SimilarFrameBean into one SimilarFrameItemBean per non-null entry of its list, keeping
 * the list's order. TYPE_ITEM is the single view type these rows use.
 */
package com.cydetec.jinggong.sdk.activity.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.frame.bean.SimilarFrameItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.SimilarFrameBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SimilarFrameItemHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_ITEM = 0;

    /**
     * Returns null only for a null bean. A null or empty list gives an empty list. Null entries
     * are skipped, so [a, null, b] gives two items that wrap a and b unchanged.
     */
    public static List<BaseItemDto> extractPageList(SimilarFrameBean similarFrameBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{similarFrameBean}, null, changeQuickRedirect, true, 14906, new Class[]{SimilarFrameBean.class}, List.class);
        if (result.isSupported) {
            return (List<BaseItemDto>) result.result;
        }
        if (similarFrameBean == null) {
            return null;
        }
        List<BaseItemDto> dtoList = new ArrayList<>();
        List<SimilarFrameBean.ListBean> list = similarFrameBean.list;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SimilarFrameBean.ListBean listBean = list.get(i);
                if (listBean != null) {
                    SimilarFrameItemBean item = new SimilarFrameItemBean();
                    item.listBean = listBean;
                    dtoList.add(item);
                }
            }
        }
        return dtoList;
    }
}
