/*
 * Adapter row of item type 6 carrying one frame's data from the frame detail response.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

public class FrameDetailHeaderBean extends BaseItemDto {
    public FrameDetailBean.FrameBean frame;

    @Override
    public int getItemType() {
        return 6;
    }
}
