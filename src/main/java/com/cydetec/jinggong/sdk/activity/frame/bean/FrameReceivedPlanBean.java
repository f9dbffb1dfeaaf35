/*
 * List item holding a title and the received cases from FrameDetailBean, reported as item type 9;
 * it has no methods beyond the type override.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameReceivedPlanBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public List<FrameDetailBean.ReceivedCaseBean> receivedCase;

    @Override
    public int getItemType() {
        return 9;
    }

}
