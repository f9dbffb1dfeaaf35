/*
 * Builds one page per week across a stage list's date span and binds each page to a WeekView
 * inside a horizontal RecyclerView. The week list is rebuilt from the stored calendar bean, so
 * updateCalendarBean must run before updateSelectedBean has any effect. Both update methods
 * rebuild the whole list and refresh every page. getPagePosition maps a date to a page index by
 * counting weeks from the first page's start.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.week;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.activity.main.schedule.presenter.ScheduleItemHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 星期视图的Adapter
 * 1. 数据源类型为：List<WeekBean> (每项对应一个星期，从该星期的第一天开始);
 * 2. 控件样式：create和bind时候创建和初始化WeekView;
 */
public class WeekAdapter extends RecyclerView.Adapter<WeekViewHolder> {
    private List<WeekBean> mDatas = new ArrayList<>();

    private CalendarBean mCalendarBean;
    private WeekView.DaySelectListener mDaySelectListener;

    public void updateCalendarBean(CalendarBean calendarBean, DateBean curSelectDate) {
        mCalendarBean = calendarBean;
        updateDatas(curSelectDate);
        notifyDataSetChanged();
    }

    public void updateSelectedBean(DateBean curSelectDate) {
        updateDatas(curSelectDate);
        notifyDataSetChanged();
    }

    public void setDaySelectListener(WeekView.DaySelectListener daySelectListener) {
        mDaySelectListener = daySelectListener;
    }

    /**
     * Returns -1 when the date is before the first week or after the last. It also returns -1 on
     * an empty list, because the distance stays 0 and 0 < 0 fails. Example: with 5 weeks and a
     * date two weeks after the first week start, it returns 2.
     */
    public int getPagePosition(DateBean dateBean) {
        int weekStartEndDis = 0;
        if (mDatas.size() > 0) {
            weekStartEndDis = WeekHelper.getWeekBetween(mDatas.get(0).weekStart, dateBean);
        }
        if (weekStartEndDis >= 0 && weekStartEndDis < mDatas.size()) {
            return weekStartEndDis;
        }
        return -1;
    }

    public WeekBean getItem(int pos) {
        return mDatas.get(pos);
    }

    private void updateDatas(DateBean curShowDate) {
        // Without a calendar bean or stage list, the previous week list is left as it was.
        if (mCalendarBean == null || mCalendarBean.stageList == null) {
            return;
        }

        DateBean start = ScheduleItemHelper.getStageListStart(mCalendarBean.stageList);
        // The count includes both ends: a span whose start and end fall in the same week gives 0 +
        // 1 = 1 page.
        int weekNum = WeekHelper.getWeekBetween(start, ScheduleItemHelper.getStageListEnd(mCalendarBean.stageList)) + 1;
        mDatas.clear();
        for (int i = 0; i < weekNum; i++) {
            // A fresh Calendar is built on each pass from the span's week start, so every add
            // starts from the same base and page i begins i*7 days later.
            Calendar calendar = DateHelper.convertDateBean2Calendar(WeekHelper.getWeekStart(start));
            if (calendar == null) {
                // The list was already cleared, so a failed conversion leaves only the weeks built
                // before it.
                return;
            }
            // 使用带有cal.add 操作计算日期的话，最好新new一个Calendar，不要在原来的基础上进行add
            calendar.add(Calendar.DAY_OF_MONTH, i * 7);
            WeekBean weekBean = WeekBeanBuilder.createWeekBean(DateHelper.convertCalendar2DateBean(calendar),
                    curShowDate,
                    mCalendarBean.stageList);
            mDatas.add(weekBean);
        }
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeekView weekView = new WeekView(parent.getContext());
        weekView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WeekViewHolder(weekView);
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        WeekView weekView = holder.getWeekView();
        weekView.setDaySelectListener(mDaySelectListener);
        weekView.bindData(getItem(position), mCalendarBean);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
