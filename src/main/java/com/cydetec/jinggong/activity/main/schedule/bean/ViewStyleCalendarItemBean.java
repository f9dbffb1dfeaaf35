package com.cydetec.jinggong.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.ScheduleBean;

/**
 * 展示样式为日历展示时：日历下方item的数据
 */
public class ViewStyleCalendarItemBean extends BaseItemDto {

    public ScheduleBean.DailyInfoListBean dailyInfoListBean;

    @Override
    public int getItemType() {
        // Item type 5 must stay distinct from the other schedule item types (0 to 4).
        return 5;
    }

}
