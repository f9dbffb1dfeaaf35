/*
 * Builds MonthBean values and fills in their selected day. A month page shows a six-week grid
 * starting at the week start of its first day; a given selection is kept when it falls anywhere in
 * that grid, including days of neighbouring months, and otherwise completeSelectedBean chooses
 * today, the stage list start or the month's first day. MonthAdapter calls the three-argument form
 * for every page, and MonthPage calls completeSelectedBean when a page is reached.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.month;

import androidx.annotation.Nullable;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.activity.main.schedule.presenter.ScheduleItemHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MonthBeanBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same as the four-argument form with autoSelectFirstDate set to true.
     */
    public static MonthBean createMonthBean(DateBean insideDay, @Nullable DateBean selected, List<ScheduleBean.StageListBean> stageList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{insideDay, selected, stageList}, null, changeQuickRedirect, true, 10269, new Class[]{DateBean.class, DateBean.class, List.class}, MonthBean.class);
        if (proxy.isSupported) {
            return (MonthBean) proxy.result;
        }
        return createMonthBean(insideDay, selected, stageList, true);
    }

    /**
     * 构造MonthBean
     *
     * @param insideDay           选中的日期在当前Month的日期范围内，自动选中
     * @param selected            选中的日期
     * @param stageList           标阶段列表
     * @param autoSelectFirstDate 选中的日期不在当前Month，如果最贴近"今天"的日期是本Month，则选中"今天"，否则选中最贴近的日期
     */
    public static MonthBean createMonthBean(DateBean insideDay, @Nullable DateBean selected, List<ScheduleBean.StageListBean> stageList, boolean autoSelectFirstDate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{insideDay, selected, stageList, new Byte(autoSelectFirstDate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10270, new Class[]{DateBean.class, DateBean.class, List.class, Boolean.TYPE}, MonthBean.class);
        if (proxy.isSupported) {
            return (MonthBean) proxy.result;
        }
        MonthBean monthBean = new MonthBean();
        monthBean.monthStart = MonthHelper.getMonthStart(insideDay);
        if (isInMonthView(monthBean, selected)) {
            monthBean.selectedBean = selected;
        } else {
            // With autoSelectFirstDate false and the selection outside the grid, selectedBean
            // stays null.
            if (autoSelectFirstDate) {
                completeSelectedBean(monthBean, stageList);
            }
        }
        return monthBean;
    }

    /**
     * Overwrites any existing selection; a null monthBean is ignored.
     */
    public static void completeSelectedBean(MonthBean monthBean, List<ScheduleBean.StageListBean> stageList) {
        if (PatchProxy.proxy(new Object[]{monthBean, stageList}, null, changeQuickRedirect, true, 10271, new Class[]{MonthBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (monthBean == null) {
            return;
        }
        // Today wins whenever the page shows today's month, whatever the stage list holds.
        if (MonthHelper.isSameMonth(monthBean.monthStart, DateHelper.getTodayDateBean())) {
            monthBean.selectedBean = DateHelper.getTodayDateBean();
        } else {
            DateBean start = ScheduleItemHelper.getStageListStart(stageList);
            // When getDateBetween(start, monthStart) is negative the stage start is chosen,
            // otherwise the first day of the month.
            if (DateHelper.getDateBetween(start, monthBean.monthStart) < 0) {
                monthBean.selectedBean = start;
            } else {
                monthBean.selectedBean = monthBean.monthStart;
            }
        }
    }

    private static boolean isInMonthView(MonthBean monthBean, DateBean selected) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{monthBean, selected}, null, changeQuickRedirect, true, 10272, new Class[]{MonthBean.class, DateBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null selection or month never counts as inside, which sends createMonthBean to its
        // fallback branch.
        if (selected == null) {
            return false;
        }
        if (monthBean == null) {
            return false;
        }
        // Only negative differences reject, so a difference of 0 at either bound passes both
        // checks.
        if (DateHelper.getDateBetween(getMonthViewStart(monthBean), selected) < 0) {
            return false;
        }
        if (DateHelper.getDateBetween(selected, getMonthViewEnd(monthBean)) < 0) {
            return false;
        }
        return true;
    }

    private static DateBean getMonthViewStart(MonthBean monthBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{monthBean}, null, changeQuickRedirect, true, 10273, new Class[]{MonthBean.class}, DateBean.class);
        if (proxy.isSupported) {
            return (DateBean) proxy.result;
        }
        return WeekHelper.getWeekStart(monthBean.monthStart);
    }

    private static DateBean getMonthViewEnd(MonthBean monthBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{monthBean}, null, changeQuickRedirect, true, 10274, new Class[]{MonthBean.class}, DateBean.class);
        if (proxy.isSupported) {
            return (DateBean) proxy.result;
        }
        // Six rows of seven days give 42 cells, the last lying 41 days after the first, so a grid
        // starting on day D ends on D + 41; this matches the six WeekView rows MonthView draws.
        return DateHelper.addDate(getMonthViewStart(monthBean), 7 * 6 - 1);
    }
}
