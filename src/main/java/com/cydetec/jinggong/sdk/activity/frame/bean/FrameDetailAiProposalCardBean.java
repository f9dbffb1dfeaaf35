/*
 * List item carrying the designer proposal cards taken from FrameDetailBean; getItemType reports
 * 7, and the class adds no logic beyond that override.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameDetailAiProposalCardBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<FrameDetailBean.DesignerProposalCardBean> cardBeans;

    @Override
    public int getItemType() {
        return 7;
    }
}
