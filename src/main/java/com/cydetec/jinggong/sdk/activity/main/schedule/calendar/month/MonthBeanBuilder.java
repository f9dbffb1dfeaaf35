/*
 * Builds MonthBean values and tests whether a date falls inside a month's six-week grid.
 * createMonthBean reduces the given date to its month start, then keeps the selected date only
 * when isInMonthView accepts it; otherwise it can fall back to today through completeSelectedBean.
 * The grid window runs from the week start of monthStart through 41 days later. Each method first
 * calls PatchProxy.proxy and, when that reports isSupported, returns its result instead of running
 * the body.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MonthBeanBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shorthand for the four-argument form with completeSelectedBean set to false, so a selection
     * outside the grid leaves selectedBean null.
     */
    public static MonthBean createMonthBean(DateBean monthStart, DateBean selectedBean, List<ScheduleBean.StageListBean> stageList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monthStart, selectedBean, stageList}, null, changeQuickRedirect, true,
                16379, new Class[]{DateBean.class, DateBean.class, List.class}, MonthBean.class);
        if (result.isSupported) {
            return (MonthBean) result.result;
        }
        return createMonthBean(monthStart, selectedBean, stageList, false);
    }

    /**
     * monthStart may be any day in the month, since it is replaced by MonthHelper.getMonthStart's
     * result. selectedBean is kept as the same reference when it lies in the 42-day grid, and that
     * grid includes spill-over days from neighbouring months.
     */
    public static MonthBean createMonthBean(DateBean monthStart, DateBean selectedBean, List<ScheduleBean.StageListBean> stageList, boolean completeSelectedBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monthStart, selectedBean, stageList,
                new Byte(completeSelectedBean ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16380,
                new Class[]{DateBean.class, DateBean.class, List.class, boolean.class}, MonthBean.class);
        if (result.isSupported) {
            return (MonthBean) result.result;
        }
        MonthBean monthBean = new MonthBean();
        monthBean.monthStart = MonthHelper.getMonthStart(monthStart);
        if (isInMonthView(monthBean, selectedBean)) {
            monthBean.selectedBean = selectedBean;
        }else if (completeSelectedBean) {
            completeSelectedBean(monthBean);
        }
        return monthBean;
    }

    /**
     * 是否在显示月范围内
     */
    public static boolean isInMonthView(MonthBean monthBean, DateBean date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monthBean, date}, null, changeQuickRedirect, true, 16382,
                new Class[]{MonthBean.class, DateBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both differences must be zero or more, so the bounds are inclusive and the first and
        // last cells of the grid count as inside. A null date or a null month bean yields false
        // rather than throwing.
        return date != null && monthBean != null && DateHelper.getDateBetween(getMonthViewStart(monthBean), date) >= 0 && DateHelper.getDateBetween(date, getMonthViewEnd(monthBean)) >= 0;
    }

    private static DateBean getMonthViewStart(MonthBean monthBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monthBean}, null, changeQuickRedirect, true, 16383,
                new Class[]{MonthBean.class}, DateBean.class);
        if (result.isSupported) {
            return (DateBean) result.result;
        }
        // The grid begins at the week start of the week that contains monthStart, which can be a
        // day of the previous month.
        return WeekHelper.getWeekStart(monthBean.monthStart);
    }

    private static DateBean getMonthViewEnd(MonthBean monthBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monthBean}, null, changeQuickRedirect, true, 16384,
                new Class[]{MonthBean.class}, DateBean.class);
        if (result.isSupported) {
            return (DateBean) result.result;
        }
        // Six rows of seven days give 42 cells. The last cell is 6 * 7 - 1 = 41 days after the
        // first, so the first cell plus 41 days is the bottom-right cell.
        return DateHelper.addDate(getMonthViewStart(monthBean), 6 * 7 - 1);
    }

    /**
     * 完善selectedBean
     */
    public static void completeSelectedBean(MonthBean monthBean) {
        if (PatchProxy.proxy(new Object[]{monthBean}, null, changeQuickRedirect, true, 16381, new Class[]{MonthBean.class},
                void.class).isSupported) {
            return;
        }
        if (monthBean == null) {
            return;
        }
        // Only the month is compared, so today is selected when browsing the current month and
        // nothing changes in any other month.
        if (MonthHelper.isSameMonth(monthBean.monthStart, DateHelper.getTodayDateBean())) {
            monthBean.selectedBean = DateHelper.getTodayDateBean();
        }
    }
}
