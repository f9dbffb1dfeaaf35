/*
 * Header item holding the title, subtitle and background image; ClassicFrameListHelper fills it,
 * ClassicFrameListHeaderWrap binds it, and type 1 equals TYPE_CLASSIC_FRAME_LIST_HEADER.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class ClassicFrameListHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String subtitle;
    public ImgDisplayBean backgroundImageDisplayResources;


    @Override
    public int getItemType() {
        return 1;
    }
}
