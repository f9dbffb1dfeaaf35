/*
 * Adapter item that carries the whole classic-frame entry list as one row; its type 2 equals
 * ClassicFrameListHelper.TYPE_CLASSIC_FRAME_LIST, and ClassicFrameListItemWrap binds it.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ClassicFrameListBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ClassicFrameItemListBean extends BaseItemDto{
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<ClassicFrameListBean.ClassicFrameItemBean> list;

    @Override
    public int getItemType() {
        return 2;
    }
}
