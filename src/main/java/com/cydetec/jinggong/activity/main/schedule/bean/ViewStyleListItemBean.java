/*
 * Adapter item of type 3 holding one day's info bean and its na_position, distinct from the type 2
 * stage headers.
 */
package com.cydetec.jinggong.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.ScheduleBean;

/**
 * 列表样式模式下，列表的item（显示item）
 */
public class ViewStyleListItemBean extends BaseItemDto {
    public ScheduleBean.DailyInfoListBean dailyInfoListBean;
    public int na_position;

    @Override
    public int getItemType() {
        return 3;
    }

}
