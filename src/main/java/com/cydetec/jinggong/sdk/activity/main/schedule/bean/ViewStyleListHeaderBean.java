/*
 * Header item for one stage, wrapping a ScheduleBean.StageListBean together with na_position.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ViewStyleListHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int na_position;
    public ScheduleBean.StageListBean stageListBean;

    @Override
    public int getItemType() {
        // Type 2, distinct from the 3 of the daily items listed under such a header.
        return 2;
    }
}
