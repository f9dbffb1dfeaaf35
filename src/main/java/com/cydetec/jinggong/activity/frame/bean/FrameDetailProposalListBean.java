/*
 * Adapter row of item type 10 grouping a list of proposals under one section title.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class FrameDetailProposalListBean extends BaseItemDto {

    public List<FrameDetailBean.ProposalListBean> proposals;
    public String title;

    @Override
    public int getItemType() {
        return 10;
    }
}
