/*
 * Wraps a list of designer proposal cards into one adapter row of item type 7, so the whole card
 * list is shown as a single item.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class FrameDetailAiProposalCardBean extends BaseItemDto {
    public List<FrameDetailBean.DesignerProposalCardBean> cardBeans;

    @Override
    public int getItemType() {
        return 7;
    }
}
