/*
 * Binds one month entry of a list adapter to its row: the MonthPageView in the row layout receives
 * the entry's calendar and month data and the day-selection listener stored here. The listener is
 * read only at bind time, so one set after rows are bound reaches only rows bound later.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarMonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthPageView;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CalendarItemWrap extends RecyBaseViewObtion<CalendarMonthBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; whatever is stored is passed unchanged to each bound page.
     */
    private MonthView.DaySelectListener listener;

    public void setCalendarChangeListener(MonthView.DaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, CalendarMonthBean calendarMonthBean, int position) {
        // When the proxy reports the call as supported, the method returns before binding
        // anything.
        if (PatchProxy.proxy(new Object[]{holder, calendarMonthBean, new Integer(position)}, this, changeQuickRedirect, false, 16338, new Class[]{BaseViewHolder.class, CalendarMonthBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The layout from layout() must hold a MonthPageView with this id.
        MonthPageView monthPageView = holder.getView(R.id.month_view);
        monthPageView.bindData(calendarMonthBean.calendarBean,calendarMonthBean.monthBean);
        // Reapplied on every bind, since a reused row still holds the page of its earlier
        // position.
        monthPageView.setSelectDayChangeListener(listener);
    }

    @Override
    public int layout() {
        return R.layout.schedule_calendar_item_wrap;
    }


}
