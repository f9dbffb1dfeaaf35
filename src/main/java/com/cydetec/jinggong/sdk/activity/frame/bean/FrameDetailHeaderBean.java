/*
 * List item wrapping a single FrameDetailBean.FrameBean, reported as item type 6; it holds no
 * other data and adds no logic.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

public class FrameDetailHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameDetailBean.FrameBean frame;
    @Override
    public int getItemType() {
        return 6;
    }
}
