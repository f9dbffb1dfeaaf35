/*
 * Adapter item that pairs a CalendarBean with a MonthBean in a single list entry.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBean;
import com.meituan.robust.ChangeQuickRedirect;

public class CalendarMonthBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CalendarBean calendarBean;
    public MonthBean monthBean;

    @Override
    public int getItemType() {
        // Type 5 differs from the 1 of CalendarBean, so a month entry is never taken for a
        // calendar row.
        return 5;
    }
}
