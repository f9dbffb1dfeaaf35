/*
 * List item with a title and one ProposalInfoBean from FrameDetailBean; getItemType returns 0, the
 * same value FrameSamePlanDetailBean and SimilarFrameItemBean report.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

public class FrameDetailTransformBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public FrameDetailBean.ProposalInfoBean proposalInfoBean;
    @Override
    public int getItemType() {
        return 0;
    }
}
