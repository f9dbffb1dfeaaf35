/*
 * Tracks whether the schedule calendar uses the month or the week layout, starting in month style.
 * Passing null to the setter makes both checks false.
 */
package com.cydetec.jinggong.activity.main.schedule.presenter;

public class CalendarStylePresenter {
    public enum CalendarStyle {
        MONTH,
        WEEK;
    }

    private CalendarStyle mCurCalendarStyle = CalendarStyle.MONTH;

    public boolean isMonthStyle() {
        return mCurCalendarStyle == CalendarStyle.MONTH;
    }

    public boolean isWeekStyle() {
        return mCurCalendarStyle == CalendarStyle.WEEK;
    }

    public void setCalendarStyle(CalendarStyle calendarStyle) {
        mCurCalendarStyle = calendarStyle;
    }
}
