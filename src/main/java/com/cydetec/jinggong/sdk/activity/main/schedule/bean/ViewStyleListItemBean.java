/*
 * Item that holds one daily info entry together with na_position, for the list view style.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ViewStyleListItemBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int na_position;
    public ScheduleBean.DailyInfoListBean dailyInfoListBean;

    @Override
    public int getItemType() {
        // Type 3 carries the same data as ViewStyleCalendarItemBean under a different type, so the
        // two styles stay apart in one adapter.
        return 3;
    }
}
