/*
 * Maps a SimilarFrameBean response to adapter items, wrapping each non-null list entry in a
 * SimilarFrameItemBean in source order.
 */
package com.cydetec.jinggong.activity.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.SimilarFrameBean;
import com.cydetec.jinggong.activity.frame.bean.SimilarFrameItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SimilarFrameItemHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single view-type key for the items this helper builds.
     */
    public static final int TYPE_ITEM = 0;

    public static List<BaseItemDto> extractPageList(SimilarFrameBean data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 9481, new Class[]{SimilarFrameBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Null data gives null, while a null or empty list gives an empty list, so callers must
        // handle both results.
        if (data == null) {
            return null;
        }

        List<BaseItemDto> itemList = new ArrayList<>();
        List<SimilarFrameBean.ListBean> list = data.list;
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                SimilarFrameBean.ListBean bean = list.get(i);
                // Null entries are skipped, so a source list [a, null, b] yields two items, and
                // item positions can shift against the source list.
                if(bean != null){
                    SimilarFrameItemBean itemBean = new SimilarFrameItemBean();
                    itemBean.listBean = bean;
                    itemList.add(itemBean);
                }
            }
        }
        return itemList;
    }
}
