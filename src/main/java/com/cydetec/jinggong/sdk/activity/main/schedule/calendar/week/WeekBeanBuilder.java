/*
 * Builds the WeekBean for the week containing a given date and decides which date in it is
 * selected. A passed selection is kept when it falls in that week. Otherwise, with auto-selection,
 * today is chosen when it is in the week, else the stage list start or the week start is chosen by
 * comparing the two. Without auto-selection the selection stays null.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.week;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ScheduleItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class WeekBeanBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overload without auto-selection: selectedBean stays null when the given selection is outside
     * the week.
     */
    public static WeekBean createWeekBean(DateBean currentDateBean,
                                          DateBean selectedBean,
                                          List<ScheduleBean.StageListBean> stageList) {
        // When a Robust patch handles this call, its result is returned and the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentDateBean, selectedBean, stageList}, null, changeQuickRedirect, true, 16393, new Class[]{DateBean.class, DateBean.class, List.class}, WeekBean.class);
        if (result.isSupported) {
            return (WeekBean) result.result;
        }
        return createWeekBean(currentDateBean, selectedBean, stageList, false);
    }

    /**
     * 若无法在当前周定位到指定的日期，按需自动选中：当天（若在本周）、开工日期（若早于周起始）或周起始日期
     *
     * @param autoSelect 是否需要自动选中时间
     */
    public static WeekBean createWeekBean(DateBean currentDateBean,
                                          DateBean selectedBean,
                                          List<ScheduleBean.StageListBean> stageList,
                                          boolean autoSelect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentDateBean, selectedBean, stageList, new Byte(autoSelect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16394, new Class[]{DateBean.class, DateBean.class, List.class, Boolean.TYPE}, WeekBean.class);
        if (result.isSupported) {
            return (WeekBean) result.result;
        }
        WeekBean weekBean = new WeekBean();
        // The selection checks below compare against this derived weekStart, not against
        // currentDateBean itself.
        weekBean.weekStart = WeekHelper.getWeekStart(currentDateBean);
        if (isInWeekView(weekBean, selectedBean)) {
            weekBean.selectedBean = selectedBean;
        } else if (autoSelect) {
            // Today wins over the stage start whenever today lies in this week, whatever date the
            // stages begin.
            if (WeekHelper.isSameWeek(weekBean.weekStart, DateHelper.getTodayDateBean())) {
                weekBean.selectedBean = DateHelper.getTodayDateBean();
            } else {
                DateBean stageListStart = ScheduleItemHelper.getStageListStart(stageList);
                //简单逻辑：利用时间早晚比较设置
                if (DateHelper.getDateBetween(stageListStart, weekBean.weekStart) < 0) {
                    weekBean.selectedBean = stageListStart;
                } else {
                    weekBean.selectedBean = weekBean.weekStart;
                }
            }
        }
        return weekBean;
    }

    /**
     * Returns false for a null selection or bean. A missing selection then never counts as inside
     * the week and leads to auto-selection, or to no selection.
     */
    private static boolean isInWeekView(WeekBean mWeekBean, DateBean selectedBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mWeekBean, selectedBean}, null, changeQuickRedirect, true, 16395, new Class[]{WeekBean.class, DateBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (selectedBean == null || mWeekBean == null) {
            return false;
        }
        return WeekHelper.isSameWeek(mWeekBean.weekStart, selectedBean);
    }

}
