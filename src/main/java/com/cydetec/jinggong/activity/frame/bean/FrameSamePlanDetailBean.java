/*
 * Adapter row of item type 0 wrapping one same-plan record, the type SameFrameDetailActivity
 * registers SameFramePlanWrap for.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;

public class FrameSamePlanDetailBean extends BaseItemDto {

    public FrameSamePlanBean frameSamePlanBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
