/*
 * List item that wraps a single ScheduleBean.DailyInfoListBean for the calendar view style.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ViewStyleCalendarItemBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduleBean.DailyInfoListBean dailyInfoListBean;


    @Override
    public int getItemType() {
        // Type 4, distinct from the 3 that ViewStyleListItemBean uses for the same daily data.
        return 4;
    }
}
