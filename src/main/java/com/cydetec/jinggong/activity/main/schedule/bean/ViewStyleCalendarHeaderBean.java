/*
 * Carries the week range and selected date for a calendar header row in a typed item list.
 */
package com.cydetec.jinggong.activity.main.schedule.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.DateBean;

public class ViewStyleCalendarHeaderBean extends BaseItemDto {
    public DateBean startDate;
    public DateBean endDate;
    public DateBean selectedDate;

    @Override
    public int getItemType() {
        return 4;
    }
}
