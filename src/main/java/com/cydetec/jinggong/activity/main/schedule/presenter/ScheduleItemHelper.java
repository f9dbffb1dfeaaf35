/*
 * Turns a ScheduleBean into the flat list of rows that a schedule page shows, and answers date
 * lookups over its stages and daily entries. extractPageList always puts a HeaderBean first. In
 * calendar style it adds a CalendarBean and then the entries for one chosen day; in list style it
 * adds each stage's header followed by the entries that fall inside that stage's dates. Every
 * range test goes through DateHelper.getDateBetween and is inclusive at both ends. The helpers
 * share no state and only read the bean, except fillDailyInfoListColor, which writes colors into
 * the daily entries.
 */
package com.cydetec.jinggong.activity.main.schedule.presenter;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.DateBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleCalendarItemBean;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListItemBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class ScheduleItemHelper {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CALENDAR = 1;
    public static final int TYPE_VIEW_STYLE_LIST_HEADER = 2;
    public static final int TYPE_VIEW_STYLE_LIST_ITEM = 3;
    public static final int TYPE_VIEW_STYLE_CALENDAR_ITEM = 4;

    /**
     * Copies into each entry's na_color the color of the first stage whose inclusive range
     * contains the entry's date. Entries outside every stage keep their existing na_color.
     */
    public static void fillDailyInfoListColor(ScheduleBean data) {
        if (data == null || data.dailyInfoList == null || data.stageList == null) {
            return;
        }

        for (ScheduleBean.DailyInfoListBean item : data.dailyInfoList) {
            ScheduleBean.StageListBean stage = getStageListBean(data.stageList, item.date);
            if (stage != null) {
                item.na_color = stage.color;
            }
        }
    }

    /**
     * Returns the first entry that DateHelper.isSameDay matches to date, or null when none matches
     * or an input is missing.
     */
    public static ScheduleBean.DailyInfoListBean getDailyInfoListBean(DateBean date, CalendarBean bean) {
        if (date == null || bean == null || bean.dailyInfoList == null) {
            return null;
        }
        for (ScheduleBean.DailyInfoListBean item : bean.dailyInfoList) {
            if (DateHelper.isSameDay(item.date, date)) {
                return item;
            }
        }
        return null;
    }


    public static List<ScheduleBean.DailyInfoListBean> getDailyInfoList(ScheduleBean data, DateBean start, DateBean end) {
        if (start == null || end == null || data == null || data.dailyInfoList == null) {
            return null;
        }
        List<ScheduleBean.DailyInfoListBean> list = new ArrayList<>();
        for (ScheduleBean.DailyInfoListBean item : data.dailyInfoList) {
            if (item.date == null) {
                continue;
            }
            // Reading getDateBetween(a, b) as the days from a to b, as every call in this class
            // uses it, an entry is kept when start <= date <= end. Passing one day as both bounds
            // selects just that day.
            if (DateHelper.getDateBetween(start, item.date) >= 0 && DateHelper.getDateBetween(item.date, end) >= 0) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Clamps today into the overall stage span. If the stages cover day 5 to day 20, today on day
     * 3 gives day 5, day 25 gives day 20 and day 12 gives today. Returns null when either bound is
     * missing.
     */
    public static DateBean getDefaultSelectedBean(List<ScheduleBean.StageListBean> stageList) {
        DateBean start = getStageListStart(stageList);
        DateBean end = getStageListEnd(stageList);
        if (start == null || end == null) {
            return null;
        }
        DateBean today = DateHelper.getTodayDateBean();
        if (DateHelper.getDateBetween(start, today) <= 0) {
            return start;
        }
        if (DateHelper.getDateBetween(end, today) >= 0) {
            return end;
        }
        return today;
    }

    public static DateBean getStageListStart(List<ScheduleBean.StageListBean> stageList) {
        if (stageList == null || stageList.size() == 0) {
            return null;
        }
        DateBean min = null;
        for (ScheduleBean.StageListBean item : stageList) {
            // Keeps the earliest startDate; when two dates are equal, the later item in the list
            // replaces the earlier one.
            if (DateHelper.getDateBetween(min, item.startDate) <= 0) {
                min = item.startDate;
            }
        }
        return min;
    }

    public static DateBean getStageListEnd(List<ScheduleBean.StageListBean> stageList) {
        // An empty list is not rejected here, but it still returns null because max is never
        // assigned.
        if (stageList == null) {
            return null;
        }
        DateBean max = null;
        for (ScheduleBean.StageListBean item : stageList) {
            if (DateHelper.getDateBetween(max, item.endDate) >= 0) {
                max = item.endDate;
            }
        }
        return max;
    }

    public static ScheduleBean.StageListBean getStageListBean(List<ScheduleBean.StageListBean> stageList, DateBean date) {
        if (stageList == null || date == null) {
            return null;
        }
        for (ScheduleBean.StageListBean item : stageList) {
            // Stages missing either bound are skipped; when ranges overlap, the first stage in
            // list order wins.
            if (item.startDate != null && item.endDate != null && DateHelper.getDateBetween(item.startDate, date) >= 0 && DateHelper.getDateBetween(date, item.endDate) >= 0) {
                return item;
            }
        }
        return null;
    }

    public static List<BaseItemDto> extractPageList(ScheduleBean data, DateBean date, ViewStylePresenter.ViewStyle style) {
        if (data == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();
        //头部
        HeaderBean header = new HeaderBean();
        // The header holds references to the source bean's share and progress objects; nothing is
        // copied.
        header.shareBean = data.shareInfo;
        header.progressBean = data.progress;
        header.displayProgress = data.displayProgress;
        header.changeCount = data.changeCount;
        list.add(header);
        // Any other style, including null, yields a list holding only the header.
        if (style == ViewStylePresenter.ViewStyle.CALENDAR_STYLE) {
            //日历
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.stageList = data.stageList;
            calendarBean.dailyInfoList = data.dailyInfoList;
            list.add(calendarBean);
            //面板
            List<BaseItemDto> panel = extractViewStyleCalendar(data, date);
            if (panel != null) {
                list.addAll(panel);
            }
        } else if (style == ViewStylePresenter.ViewStyle.LIST_STYLE) {
            List<BaseItemDto> panel = extractViewStyleList(data);
            if (panel != null) {
                list.addAll(panel);
            }
        }

        return list;
    }

    private static List<BaseItemDto> extractViewStyleList(ScheduleBean data) {
        if (data == null || data.stageList == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();
        for (int i = 0; i < data.stageList.size(); i++) {
            ViewStyleListHeaderBean header = new ViewStyleListHeaderBean();
            header.stageListBean = data.stageList.get(i);
            // Headers are numbered from 0 across stages, while item na_position restarts at 0
            // under each header.
            header.na_position = i;
            list.add(header);
            // A stage with a null start or end gets no entries, because getDailyInfoList returns
            // null for null bounds. An entry inside two overlapping stages appears under both.
            List<ScheduleBean.DailyInfoListBean> items = getDailyInfoList(data, header.stageListBean.startDate, header.stageListBean.endDate);
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    ViewStyleListItemBean item = new ViewStyleListItemBean();
                    item.dailyInfoListBean = items.get(j);
                    item.na_position = j;
                    list.add(item);
                }
            }
        }

        return list;
    }

    private static List<BaseItemDto> extractViewStyleCalendar(ScheduleBean data, DateBean date) {
        // A null date yields null, and extractPageList then adds no panel rows after the calendar.
        if (data == null || date == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();
        // The same day serves as both bounds, so only entries on the selected date become panel
        // rows.
        List<ScheduleBean.DailyInfoListBean> items = getDailyInfoList(data, date, date);
        if (items != null) {
            for (ScheduleBean.DailyInfoListBean item : items) {
                ViewStyleCalendarItemBean viewStyleCalendarItemBean = new ViewStyleCalendarItemBean();
                viewStyleCalendarItemBean.dailyInfoListBean = item;
                list.add(viewStyleCalendarItemBean);
            }
        }

        return list;
    }
}
