/*
 * Adapter item of type 1 carrying the stage list and daily info list that CalendarView hands to
 * its month pages.
 */
package com.cydetec.jinggong.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.ScheduleBean;

import java.util.List;

public class CalendarBean extends BaseItemDto {
    public List<ScheduleBean.StageListBean> stageList;
    public List<ScheduleBean.DailyInfoListBean> dailyInfoList;
    @Override
    public int getItemType() {
        return 1;
    }
}
