/*
 * Places a CalendarView in an adapter row and feeds it the CalendarBean together with the
 * presenter and listener set on this wrap.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.presenter.ViewStylePresenter;

public class CalendarWrap extends RecyBaseViewObtion<CalendarBean, BaseViewHolder> {

    private ViewStylePresenter mViewStylePresenter;
    private CalendarView.CalendarChangeListener mCalendarChangeListener;

    public void setViewStylePresenter(ViewStylePresenter viewStylePresenter) {
        this.mViewStylePresenter = viewStylePresenter;
    }

    public void setCalendarChangeListener(CalendarView.CalendarChangeListener calendarChangeListener) {
        this.mCalendarChangeListener = calendarChangeListener;
    }

    @Override
    public int layout() {
        return R.layout.schedule_calendar_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CalendarBean item, int position) {
        CalendarView calendarView = helper.getView(R.id.calendarview);
        // Presenter and listener are pushed on every bind, so setters called later still reach
        // views bound afterwards. bindData ignores a bean whose JSON digest matches the current
        // one.
        calendarView.setViewStylePresenter(mViewStylePresenter);
        calendarView.setCalendarChangeListener(mCalendarChangeListener);

        calendarView.bindData(item);
    }
}
