/*
 * Turns one ClassicFrameListBean response into the flat list of rows the screen's adapter shows. A
 * header row always comes first, carrying the title, subtitle and background URL. When the
 * response has a frame list, one more row follows that wraps the whole list, so the grid is a
 * single row. For example, a response with five frames yields two rows: a header and one grid row.
 */
package com.cydetec.jinggong.activity.frame.classic;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.ClassicFrameListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.cydetec.jinggong.activity.frame.bean.ClassicFrameItemListBean;
import com.cydetec.jinggong.activity.frame.bean.ClassicFrameListHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ClassicFrameListHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_CLASSIC_FRAME_LIST_HEADER = 0x1;
    public static final int TYPE_CLASSIC_FRAME_LIST = 0x2;


    public static List<BaseItemDto> extractFrameList(ClassicFrameListBean dto) {
        // A Robust patch, if present, supplies the whole result and the code below does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dto}, null, changeQuickRedirect, true, 9522, new Class[]{ClassicFrameListBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null response gives null, not an empty list, so callers must check for both.
        if (dto == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();
        //添加header
        ClassicFrameListHeaderBean headerBean = new ClassicFrameListHeaderBean();
        headerBean.title = dto.title;
        headerBean.subtitle = dto.subtitle;
        // The header bean is new, so both checks always create the image beans; medium is
        // therefore never null afterwards, though its url stays null when the response has no
        // medium image.
        if (headerBean.backgroundImageDisplayResources == null) {
            headerBean.backgroundImageDisplayResources = new ImgDisplayBean();
        }
        if (headerBean.backgroundImageDisplayResources.medium == null) {
            headerBean.backgroundImageDisplayResources.medium = new ImgDisplayBean.ImgDisplayItemBean();
        }
        if (dto.backgroundImageDisplayResources != null &&
                dto.backgroundImageDisplayResources.medium != null) {
            headerBean.backgroundImageDisplayResources.medium.url = dto.backgroundImageDisplayResources.medium.url;
        }
        // The header is added even when title, subtitle and image are all empty.
        list.add(headerBean);

        //添加Frame
        if (dto.list != null) {
            ClassicFrameItemListBean classicFrameItemListBean = new ClassicFrameItemListBean();
            classicFrameItemListBean.list = dto.list;
            list.add(classicFrameItemListBean);
        }
        return list;
    }
}
