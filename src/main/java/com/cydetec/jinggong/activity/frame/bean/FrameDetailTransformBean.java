/*
 * Adapter row of item type 0 holding a section title and one proposal info entry from the frame
 * detail response.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

public class FrameDetailTransformBean extends BaseItemDto {

    public String title;
    public FrameDetailBean.ProposalInfoBean proposalInfoBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
