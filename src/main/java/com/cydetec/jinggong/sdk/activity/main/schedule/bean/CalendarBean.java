/*
 * Adapter item for a calendar row in the schedule list, carrying a background colour string and
 * the stage and daily info lists.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CalendarBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bgColor;
    public List<ScheduleBean.StageListBean> stageList;
    public List<ScheduleBean.DailyInfoListBean> dailyInfoList;

    @Override
    public int getItemType() {
        // Type 1; each schedule bean here returns its own value from 0 to 5.
        return 1;
    }
}
