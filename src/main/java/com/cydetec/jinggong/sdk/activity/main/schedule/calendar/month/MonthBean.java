/*
 * Plain holder for a shown month: its start date and the chosen date.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month;

import com.ke.libcore.base.support.net.bean.main.DateBean;

public class MonthBean {
    public DateBean monthStart;
    public DateBean selectedBean;
}
