/*
 * Shows the whole row as a calendar title only when the calendar view style is active and calendar
 * data exists; otherwise the row is set to GONE, so it takes no space.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ViewStylePresenter.ViewStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScheduleCalendarTitleViewHolder extends BaseViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same view as itemView, so visibility changes apply to the whole row.
     */
    private View calendarTitleView;

    public ScheduleCalendarTitleViewHolder(View itemView) {
        super(itemView);
        calendarTitleView = itemView;
    }

    public void bindData(CalendarBean calendarBean, ViewStyle viewStyle) {
        if (PatchProxy.proxy(new Object[]{calendarBean, viewStyle}, this, changeQuickRedirect, false, 16339, new Class[]{CalendarBean.class, ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both conditions are needed: CALENDAR_STYLE with a null bean, or a non-null bean under
        // another style, both hide the row.
        if(viewStyle == ViewStyle.CALENDAR_STYLE && calendarBean != null) {
            calendarTitleView.setVisibility(View.VISIBLE);
        } else {
            calendarTitleView.setVisibility(View.GONE);
        }
    }

}
