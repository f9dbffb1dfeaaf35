/*
 * Holds one week row's state: its start date and its selected date.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.week;

import com.ke.libcore.base.support.net.bean.main.DateBean;

public class WeekBean {

    public DateBean weekStart; //当前月的 周起始时间
    public DateBean selectedBean; //当前截止 选择的时间

}
