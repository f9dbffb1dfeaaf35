/*
 * Adapter row of item type 8 listing received cases under one section title.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class FrameReceivedPlanBean extends BaseItemDto {

    public String title;
    public List<FrameDetailBean.ReceivedCaseBean> receivedCase;

    @Override
    public int getItemType() {
        return 8;
    }
}
