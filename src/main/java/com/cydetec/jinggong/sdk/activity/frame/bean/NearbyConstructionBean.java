/*
 * List item with a title, the nearby construction entries and a MoreInfoBean from FrameDetailBean;
 * getItemType reports 100, and each field stays null until a caller sets it.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NearbyConstructionBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public List<FrameDetailBean.NearbyConstructionListBean> list;
    public FrameDetailBean.MoreInfoBean moreInfo;

    @Override
    public int getItemType() {
        return 100;
    }
}
