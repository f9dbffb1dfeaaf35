/*
 * List item pairing a section title with the prospect image sets from FrameDetailBean; getItemType
 * reports 12, and no other logic is attached to the class.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameDetailNeighbourAlbumBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public List<FrameDetailBean.ProspectImageSetBean> prospectImageSetBean;

    @Override
    public int getItemType() {
        return 12;
    }

}
