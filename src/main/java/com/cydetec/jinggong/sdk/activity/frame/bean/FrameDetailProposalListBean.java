/*
 * List item with a section title and the proposal entries from FrameDetailBean, reported as item
 * type 11; the class only carries data and adds no behavior.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameDetailProposalListBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public List<FrameDetailBean.ProposalListBean> proposals;
    @Override
    public int getItemType() {
        return 11;
    }
}
