/*
 * Supplies a horizontal RecyclerView with one MonthBean per month covered by the bound stage list,
 * each page drawn by a MonthView. updateCalendarBean and updateSelectedBean rebuild the whole list
 * through updateDatas and then redraw every page, while getPagePosition maps a month to its page
 * index. Every method first asks PatchProxy with changeQuickRedirect and, when the result reports
 * isSupported, returns that result instead of running its own body. The MonthBean objects in
 * mDatas are the same instances later passed to MonthView and MonthPage, so a selection written
 * into them shows on the next bind.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.month;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.activity.main.schedule.presenter.ScheduleItemHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CalendarBean mCalendarBean;

    /**
     * Pages in month order, index 0 being the month of the stage list start; cleared and refilled
     * by each updateDatas.
     */
    private List<MonthBean> mDatas = new ArrayList<>();
    private MonthView.DaySelectListener mDaySelectListener;

    /**
     * RecyclerView calls this untyped override; it reports the bind to AnalyticsEventsBridge and
     * forwards to the typed overload, and the cast holds because onCreateViewHolder only creates
     * MonthViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((MonthViewHolder) holder, position);
    }

    /**
     * The bean is stored before updateDatas, which reads its stageList; a null selected lets each
     * month pick its own default day.
     */
    public void updateCalendarBean(CalendarBean calendarBean, @Nullable DateBean selected) {
        if (PatchProxy.proxy(new Object[]{calendarBean, selected}, this, changeQuickRedirect, false, 10261, new Class[]{CalendarBean.class, DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mCalendarBean = calendarBean;
        updateDatas(selected);
        this.notifyDataSetChanged();
    }

    /**
     * 选中的日期修改，完整修改datas
     */
    public void updateSelectedBean(DateBean selected) {
        if (PatchProxy.proxy(new Object[]{selected}, this, changeQuickRedirect, false, 10262, new Class[]{DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        updateDatas(selected);
        this.notifyDataSetChanged();
    }

    public void setDaySelectListener(MonthView.DaySelectListener daySelectListener) {
        mDaySelectListener = daySelectListener;
    }

    /**
     * The page index is the month distance from the first page's month, so with five pages a
     * distance of 3 returns 3 while 5 or -2 returns -1. An empty list gives 0, which then fails
     * the size check and also returns -1.
     */
    public int getPagePosition(DateBean monthStart) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{monthStart}, this, changeQuickRedirect, false, 10263, new Class[]{DateBean.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int position;
        if (mDatas.size() > 0) {
            position = MonthHelper.getMonthBetween(mDatas.get(0).monthStart, monthStart);
        } else {
            position = 0;
        }
        if (position < 0 || position >= mDatas.size()) {
            return -1;
        }
        return position;
    }

    public MonthBean getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10264, new Class[]{Integer.TYPE}, MonthBean.class);
        if (proxy.isSupported) {
            return (MonthBean) proxy.result;
        }
        return mDatas.get(position);
    }

    private void updateDatas(@Nullable DateBean selectedDate) {
        if (PatchProxy.proxy(new Object[]{selectedDate}, this, changeQuickRedirect, false, 10265, new Class[]{DateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a bean or stage list the previous pages stay as they were, although callers
        // still redraw.
        if (mCalendarBean == null || mCalendarBean.stageList == null) {
            return;
        }
        DateBean firstMonthStart = ScheduleItemHelper.getStageListStart(mCalendarBean.stageList);
        int firstItem2End = MonthHelper.getMonthBetween(firstMonthStart, ScheduleItemHelper.getStageListEnd(mCalendarBean.stageList));
        // Both end months are counted: if getMonthBetween reports 2 between the start and end
        // months, three pages are built.
        int itemCount = firstItem2End + 1;
        mDatas.clear();
        for (int i = 0; i < itemCount; i++) {
            // Converting firstMonthStart again on each pass makes add(MONTH, i) an offset from the
            // first month rather than a running total. A null conversion ends the loop with only
            // the pages built so far.
            Calendar calendar = DateHelper.convertDateBean2Calendar(firstMonthStart);
            if (calendar == null) {
                return;
            }
            calendar.add(Calendar.MONTH, i);
            // Every month gets the same selected date; MonthBeanBuilder keeps it where it falls in
            // that page's grid and picks a default day elsewhere.
            MonthBean month = MonthBeanBuilder.createMonthBean(DateHelper.convertCalendar2DateBean(calendar), selectedDate, mCalendarBean.stageList);
            mDatas.add(month);
        }
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10266, new Class[]{ViewGroup.class, Integer.TYPE}, MonthViewHolder.class);
        if (proxy.isSupported) {
            return (MonthViewHolder) proxy.result;
        }
        MonthView monthView = new MonthView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        monthView.setLayoutParams(params);
        return new MonthViewHolder(monthView);
    }

    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10267, new Class[]{MonthViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set on every bind so a recycled view carries the current listener.
        holder.getMonthView().setDaySelectListener(mDaySelectListener);
        MonthBean data = getItem(position);
        holder.getMonthView().bindData(data, mCalendarBean);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10268, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return mDatas.size();
    }
}
