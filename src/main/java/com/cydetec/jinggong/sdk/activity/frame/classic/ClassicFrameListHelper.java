/*
 * Turns a ClassicFrameListBean into adapter items: first one ClassicFrameListHeaderBean, then one
 * ClassicFrameItemListBean that holds the whole entry list when that list is present. The result
 * is ordered header first, then list, so the header always sits at index 0 for non-null input.
 */
package com.cydetec.jinggong.sdk.activity.frame.classic;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.frame.bean.ClassicFrameItemListBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.ClassicFrameListHeaderBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ClassicFrameListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ClassicFrameListHelper {

    /**
     * These match the values that ClassicFrameListHeaderBean and ClassicFrameItemListBean return
     * from getItemType.
     */
    public static final int TYPE_CLASSIC_FRAME_LIST_HEADER = 1;
    public static final int TYPE_CLASSIC_FRAME_LIST = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> extractFrameList(ClassicFrameListBean bean){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean},
                null, changeQuickRedirect, true, 14945,
                new Class[]{ClassicFrameListBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }

        // Null input yields null rather than an empty list, so callers must check before using the
        // result.
        if(bean == null) {
            return null;
        }

        List<BaseItemDto> baseBeans = new ArrayList<>();

        ClassicFrameListHeaderBean headerBean = new ClassicFrameListHeaderBean();
        headerBean.title = bean.title;
        headerBean.subtitle = bean.subtitle;
        // The header bean is new, so both checks always create the image objects; the header ends
        // up with a non-null medium whose url stays null when the source has none.
        if(headerBean.backgroundImageDisplayResources == null) {
            headerBean.backgroundImageDisplayResources = new ImgDisplayBean();
        }
        if(headerBean.backgroundImageDisplayResources.medium == null) {
            headerBean.backgroundImageDisplayResources.medium = new ImgDisplayBean.ImgDisplayItemBean();
        }
        if(bean.backgroundImageDisplayResources != null && bean.backgroundImageDisplayResources.medium != null) {
            headerBean.backgroundImageDisplayResources.medium.url = bean.backgroundImageDisplayResources.medium.url;
        }
        baseBeans.add(headerBean);

        // A list that is empty but non-null still adds the list item, and ClassicFrameListItemWrap
        // then returns early without binding anything for it.
        if(bean.list != null) {
            ClassicFrameItemListBean classicFrameItemListBean = new ClassicFrameItemListBean();
            classicFrameItemListBean.list = bean.list;
            baseBeans.add(classicFrameItemListBean);
        }

        return baseBeans;
    }
}
