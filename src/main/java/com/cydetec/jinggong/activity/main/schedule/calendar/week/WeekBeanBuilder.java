/*
 * Builds the WeekBean for the week that contains a target date and decides which day in it is
 * selected. A selected date that falls in that week is kept. Otherwise, if adjustment is on, today
 * is chosen when today lies in the week. Failing that, either the stage list's start or the week
 * start is chosen, depending on the sign of DateHelper.getDateBetween. The three-argument form
 * always adjusts.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.week;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.activity.main.schedule.presenter.ScheduleItemHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class WeekBeanBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static WeekBean createWeekBean(DateBean innerDate, DateBean outDate, List<ScheduleBean.StageListBean> stageList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{innerDate, outDate, stageList}, null, changeQuickRedirect, true, 10286, new Class[]{DateBean.class, DateBean.class, List.class}, WeekBean.class);
        if (proxyResult.isSupported) {
            return (WeekBean) proxyResult.result;
        }
        // Delegates with adjustSelectedDate set to true.
        return createWeekBean(innerDate, outDate, stageList, true);
    }

    public static WeekBean createWeekBean(DateBean targetBean, DateBean selectedBean, List<ScheduleBean.StageListBean> stageList, boolean adjustSelectedDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetBean, selectedBean, stageList, new Byte(adjustSelectedDate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10287, new Class[]{DateBean.class, DateBean.class, List.class, Boolean.TYPE}, WeekBean.class);
        if (proxyResult.isSupported) {
            return (WeekBean) proxyResult.result;
        }
        WeekBean weekBean = new WeekBean();
        // The week is identified by WeekHelper.getWeekStart of the target, and the selected date
        // is then judged against that start.
        weekBean.weekStart = WeekHelper.getWeekStart(targetBean);
        if (isInWeekView(weekBean, selectedBean)) {
            weekBean.selectedBean = selectedBean;
        } else if (adjustSelectedDate) {
            // Today takes precedence over the stage start whenever the built week contains it.
            if (WeekHelper.isSameWeek(weekBean.weekStart, DateHelper.getTodayDateBean())) {
                weekBean.selectedBean = DateHelper.getTodayDateBean();
            } else {
                DateBean startBean = ScheduleItemHelper.getStageListStart(stageList);
                // A negative gap between the stage list start and the week start selects the stage
                // start; zero or positive selects the week start.
                if (DateHelper.getDateBetween(startBean, weekBean.weekStart) < 0) {
                    weekBean.selectedBean = startBean;
                } else {
                    weekBean.selectedBean = weekBean.weekStart;
                }
            }
        }
        return weekBean;
    }

    private static boolean isInWeekView(WeekBean innerBean, DateBean outDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{innerBean, outDate}, null, changeQuickRedirect, true, 10288, new Class[]{WeekBean.class, DateBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (outDate == null || innerBean == null) {
            return false;
        } else {
            return WeekHelper.isSameWeek(innerBean.weekStart, outDate);
        }
    }
}
