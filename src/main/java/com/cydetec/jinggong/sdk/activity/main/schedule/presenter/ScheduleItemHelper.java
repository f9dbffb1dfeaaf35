/*
 * Turns a ScheduleBean from the server into the row objects a schedule screen shows, in either a
 * month-calendar form or a per-stage list form. extractPageList chooses between
 * extractCalendarViewStyleList and extractViewStyleList by view style. Both first build a
 * CalendarBean with getCalendarBean, which merges the earlier-stage data for non-calendar styles.
 * The date helpers find stage boundaries, the stage containing a date, the default selected day
 * and the days belonging to a stage. All methods are static and keep no state between calls.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.presenter;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarMonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListItemBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBeanBuilder;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleItemHelper {

    /**
     * Distinct integer codes for the six kinds of rows, so the values must stay unique.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CALENDAR = 1;
    public static final int TYPE_VIEW_STYLE_LIST_HEADER = 2;
    public static final int TYPE_VIEW_STYLE_LIST_ITEM = 3;
    public static final int TYPE_VIEW_STYLE_CALENDAR_ITEM = 4;// 日历视图
    public static final int TYPE_CALENDAR_ITEM = 5;// 日历视图-列表样式

    /**
     * Copies each day's stage colour into its na_color, so a day takes the colour of the first
     * stage whose inclusive date range contains it. Days outside every stage keep their existing
     * na_color.
     */
    public static void fillDailyInfoListColor(ScheduleBean scheduleBean) {

        if ((scheduleBean == null) || (scheduleBean.dailyInfoList == null) || (scheduleBean.stageList == null)) {
            return;
        }

        for (ScheduleBean.DailyInfoListBean listBean : scheduleBean.dailyInfoList) {
            ScheduleBean.StageListBean stageListBean = getStageListBean(scheduleBean.stageList, listBean.date);
            if (stageListBean != null) {
                listBean.na_color = stageListBean.color;
            }
        }
    }

    /**
     * Linear search that returns the first entry falling on the same day as dateBean. A later
     * duplicate for that day is never returned.
     */
    public static ScheduleBean.DailyInfoListBean getDailyInfoListBean(DateBean dateBean, CalendarBean data) {

        if ((dateBean == null) || (data == null) || (data.dailyInfoList == null)) {
            return null;
        }

        for (ScheduleBean.DailyInfoListBean listBean : data.dailyInfoList) {
            if (DateHelper.isSameDay(listBean.date, dateBean)) {
                return listBean;
            }
        }
        return null;
    }

    /**
     * Matching is by stageType, not by date range, so two stages with the same stageType would
     * each list the same days. A null headerBean skips every entry and gives an empty list,
     * whereas a null data or data.dailyInfoList gives null.
     */
    public static List<ScheduleBean.DailyInfoListBean> getDailyInfoList(CalendarBean data, ViewStyleListHeaderBean headerBean) {

        if ((data == null) || (data.dailyInfoList == null)) {
            return null;
        }

        List<ScheduleBean.DailyInfoListBean> list = new ArrayList<>();
        for (ScheduleBean.DailyInfoListBean listBean : data.dailyInfoList) {
            if ((headerBean == null) || (listBean.date == null)) {
                continue;
            }
            if (headerBean.stageListBean.stageType == listBean.stageType) {
                list.add(listBean);
            }
        }
        return list;
    }

    /**
     * Clamps today into the span of all stages. It uses the same sign convention as the range test
     * in getStageListBean. If today is on or before the earliest start, the start is chosen; if it
     * is on or after the latest end, the end is chosen; otherwise today.
     */
    public static DateBean getDefaultSelectedBean(List<ScheduleBean.StageListBean> stageListBeans) {
        DateBean start = getStageListStart(stageListBeans);
        DateBean end = getStageListEnd(stageListBeans);
        if ((start == null) || (end == null)) {
            return null;
        }
        DateBean now = DateHelper.getTodayDateBean();
        if (DateHelper.getDateBetween(start, now) <= 0) {
            return start;
        }
        if (DateHelper.getDateBetween(end, now) >= 0) {
            return end;
        }
        return now;
    }

    /**
     * Keeps a candidate whenever it is not after the current pick, so it ends on the earliest
     * start, and ties go to the later stage in the list. The first comparison is made against
     * null, so its result depends on how DateHelper treats a null argument.
     */
    public static DateBean getStageListStart(List<ScheduleBean.StageListBean> stageListBeans) {
        if (stageListBeans == null || stageListBeans.size() == 0) {
            return null;
        }
        DateBean start = null;
        for (ScheduleBean.StageListBean stageListBean : stageListBeans) {
            if (DateHelper.getDateBetween(start, stageListBean.startDate) <= 0) {
                start = stageListBean.startDate;
            }
        }
        return start;
    }

    /**
     * The mirror of getStageListStart: it keeps a candidate that is not before the current pick,
     * giving the latest endDate, and a tie is resolved toward the later stage.
     */
    public static DateBean getStageListEnd(List<ScheduleBean.StageListBean> stageListBeans) {
        if (stageListBeans == null || stageListBeans.size() == 0) {
            return null;
        }
        DateBean end = null;
        for (ScheduleBean.StageListBean stageListBean : stageListBeans) {
            if (DateHelper.getDateBetween(end, stageListBean.endDate) >= 0) {
                end = stageListBean.endDate;
            }
        }
        return end;
    }

    /**
     * Both bounds are inclusive, so a date equal to startDate or endDate matches. Where stages
     * overlap, the first one in list order wins.
     */
    public static ScheduleBean.StageListBean getStageListBean(List<ScheduleBean.StageListBean> stageListBeans, DateBean dateBean) {

        if (stageListBeans == null || dateBean == null) {
            return null;
        }

        for (ScheduleBean.StageListBean stageListBean : stageListBeans) {
            // A stage missing either bound can never contain a date, so it is skipped rather than
            // passed to DateHelper.
            if ((stageListBean.startDate == null) || (stageListBean.endDate == null)) {
                continue;
            }

            if ((DateHelper.getDateBetween(stageListBean.startDate, dateBean) >= 0)
                    && (DateHelper.getDateBetween(dateBean, stageListBean.endDate) >= 0)) {
                return stageListBean;
            }
        }
        return null;
    }

    /**
     * Copies the summary fields into a new HeaderBean. The objects are assigned by reference, not
     * copied.
     */
    public static HeaderBean getHeaderBean(ScheduleBean scheduleBean, ViewStylePresenter.ViewStyle viewStyle) {

        if (scheduleBean == null) {
            return null;
        }

        HeaderBean headerBean = new HeaderBean();
        headerBean.shareBean = scheduleBean.shareInfo;
        headerBean.progressBean = scheduleBean.progress;
        headerBean.displayProgress = scheduleBean.displayProgress;
        headerBean.changeCount = scheduleBean.changeCount;
        headerBean.tableChange = scheduleBean.tableChange;
        headerBean.stageDays = scheduleBean.stageDays;

        return headerBean;
    }

    public static CalendarBean getCalendarBean(ScheduleBean scheduleBean, ViewStylePresenter.ViewStyle viewStyle) {
        if (scheduleBean == null) {
            return null;
        }

        CalendarBean calendarBean = new CalendarBean();
        calendarBean.bgColor = scheduleBean.bgColor;
        // The calendar style reuses the server lists as they are, so the CalendarBean shares them
        // with scheduleBean.
        if (viewStyle == ViewStylePresenter.ViewStyle.CALENDAR_STYLE) {
            calendarBean.stageList = scheduleBean.stageList;
            calendarBean.dailyInfoList = scheduleBean.dailyInfoList;
        } else {
            // Other styles put the earlier stages and days first, followed by the current ones, in
            // new ArrayLists so the server lists are not mutated.
            if (scheduleBean.beforeStage != null) {
                List<ScheduleBean.StageListBean> allStageList = new ArrayList<>(scheduleBean.beforeStage);
                allStageList.addAll(scheduleBean.stageList);
                calendarBean.stageList = allStageList;
            } else {
                calendarBean.stageList = scheduleBean.stageList;
            }

            if (scheduleBean.beforeData != null) {
                List<ScheduleBean.DailyInfoListBean> allDailyInfoList = new ArrayList<>(scheduleBean.beforeData);
                // Here a missing dailyInfoList is tolerated, and the result then holds only
                // beforeData.
                if (scheduleBean.dailyInfoList != null) {
                    allDailyInfoList.addAll(scheduleBean.dailyInfoList);
                }
                calendarBean.dailyInfoList = allDailyInfoList;
            } else {
                calendarBean.dailyInfoList = scheduleBean.dailyInfoList;
            }
        }
        return calendarBean;
    }

    /**
     * Returns null only for a null scheduleBean. Any view style other than the two handled gives
     * an empty list.
     */
    public static List<BaseItemDto> extractPageList(ScheduleBean scheduleBean, DateBean selectedBean, ViewStylePresenter.ViewStyle viewStyle) {

        if (scheduleBean == null) {
            return null;
        }

        List<BaseItemDto> list = new ArrayList<>();
        if (viewStyle == ViewStylePresenter.ViewStyle.CALENDAR_STYLE) {// 日历视图
            List<BaseItemDto> calendarList = extractCalendarViewStyleList(scheduleBean, selectedBean, viewStyle);
            if (calendarList != null) {
                list.addAll(calendarList);
            }
        } else if (viewStyle == ViewStylePresenter.ViewStyle.LIST_STYLE) {// 列表视图
            List<BaseItemDto> viewStyleList = extractViewStyleList(scheduleBean, viewStyle);
            if (viewStyleList != null) {
                list.addAll(viewStyleList);
            }
        }
        return list;
    }

    private static List<BaseItemDto> extractCalendarViewStyleList(ScheduleBean scheduleBean, DateBean selectedBean, ViewStylePresenter.ViewStyle viewStyle) {

        if (scheduleBean == null || scheduleBean.stageList == null) {
            return null;
        }

        List<BaseItemDto> dtoList = new ArrayList<>();

        CalendarBean calendarBean = getCalendarBean(scheduleBean, viewStyle);

        {

            // Spans every stage, from the earliest start to the latest end.
            DateBean stageListStart = getStageListStart(calendarBean.stageList);
            DateBean stageListEnd = getStageListEnd(calendarBean.stageList);
            int monthCount = MonthHelper.getMonthBetween(stageListStart, stageListEnd);
            // The extra iteration makes both end months inclusive; for example, a monthCount of 2
            // yields three month items.
            for (int i = 0; i < monthCount + 1; i++) {
                // A fresh Calendar is made from the start each time because add mutates it.
                // Reusing one instance and adding i would give offsets of 0, 1, 3, 6 instead of 0,
                // 1, 2, 3. Month addition clamps the day, so a start of Jan 31 plus one month
                // lands on the last day of February.
                Calendar calendar = DateHelper.convertDateBean2Calendar(stageListStart);

                if (calendar != null) {
                    calendar.add(Calendar.MONTH, i);

                    MonthBean monthBean = MonthBeanBuilder.createMonthBean(DateHelper.convertCalendar2DateBean(calendar), selectedBean, calendarBean.stageList);

                    CalendarMonthBean calendarMonth = new CalendarMonthBean();
                    // Every month item points at the same CalendarBean, so changing it affects all
                    // months.
                    calendarMonth.calendarBean = calendarBean;
                    calendarMonth.monthBean = monthBean;
                    dtoList.add(calendarMonth);
                }
            }
        }

        return dtoList;
    }

    private static List<BaseItemDto> extractViewStyleList(ScheduleBean scheduleBean, ViewStylePresenter.ViewStyle viewStyle) {
        if (scheduleBean == null || scheduleBean.stageList == null) {
            return null;
        }

        List<BaseItemDto> dtoList = new ArrayList<>();

        CalendarBean calendarBean = getCalendarBean(scheduleBean, viewStyle);

        {
            // Produces one header followed by that stage's days, for each stage in merged order.
            // Header na_position counts stages, while item na_position restarts at 0 under each
            // header.
            for (int i = 0; i < calendarBean.stageList.size(); i++) {
                ScheduleBean.StageListBean stageListBean = calendarBean.stageList.get(i);

                ViewStyleListHeaderBean headerBean = new ViewStyleListHeaderBean();
                headerBean.stageListBean = stageListBean;
                headerBean.na_position = i;
                dtoList.add(headerBean);

                List<ScheduleBean.DailyInfoListBean> dailyInfoListBeans = getDailyInfoList(calendarBean, headerBean);

                if (dailyInfoListBeans != null) {
                    for (int j = 0; j < dailyInfoListBeans.size(); j++) {
                        ScheduleBean.DailyInfoListBean listBean = dailyInfoListBeans.get(j);
                        ViewStyleListItemBean itemBean = new ViewStyleListItemBean();
                        itemBean.dailyInfoListBean = listBean;
                        itemBean.na_position = j;
                        dtoList.add(itemBean);
                    }
                }
            }
        }

        return dtoList;
    }
}
