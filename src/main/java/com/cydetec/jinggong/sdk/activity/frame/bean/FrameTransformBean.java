/*
 * List item with a title, a frame id and the ListBean entries of
 * FrameDetailBean.FrameTransformBean; it reports item type 101, unlike FrameDetailTransformBean,
 * which reports 0.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameTransformBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String frameId;
    public List<FrameDetailBean.FrameTransformBean.ListBean> list;

    @Override
    public int getItemType() {
        return 101;
    }
}
