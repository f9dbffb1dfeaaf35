/*
 * Data for one month page: its first day and its selected day.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.month;

import com.ke.libcore.support.net.bean.main.DateBean;

public class MonthBean {

    public DateBean monthStart;
    public DateBean selectedBean;
}
