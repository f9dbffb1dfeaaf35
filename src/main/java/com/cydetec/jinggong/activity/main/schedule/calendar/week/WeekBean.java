/*
 * Plain holder for one week's start date and its selected date, which may be null.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.week;

import com.ke.libcore.support.net.bean.main.DateBean;

public class WeekBean {
    public DateBean weekStart; // 一周开始的日期
    public DateBean selectedBean; // 选中的日期
}
