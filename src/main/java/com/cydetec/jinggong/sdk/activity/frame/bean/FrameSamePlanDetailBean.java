/*
 * List item wrapping a single FrameSamePlanBean and reporting item type 0; it carries data only
 * and adds no further logic.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.meituan.robust.ChangeQuickRedirect;

public class FrameSamePlanDetailBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameSamePlanBean frameSamePlanBean;

    @Override
    public int getItemType() {
        return 0;
    }

}
