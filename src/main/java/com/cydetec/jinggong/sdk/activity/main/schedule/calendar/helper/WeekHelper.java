/*
 * Week helpers for Monday-to-Sunday weeks on DateBean values. getDayOfWeek maps Calendar's
 * Sunday-first numbering to 1 for Monday through 7 for Sunday. getWeekStart, getWeekEnd,
 * isSameWeek and getWeekBetween all derive from that number and DateHelper's day arithmetic.
 * translateDayOfWeekToStr turns the same 1 to 7 numbering into a short Chinese label. Every method
 * except translateDayOfWeekToStr returns PatchProxy's result when it reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class WeekHelper {
    /**
     * Static hook shared by this class's PatchProxy.proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSameWeek(DateBean dateBean, DateBean dateBean2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean, dateBean2}, null, WeekHelper.changeQuickRedirect, true, 16373, new Class[]{DateBean.class, DateBean.class}, Boolean.TYPE);
        // Two dates share a week when their Mondays match. A null input yields a null week start,
        // and isSameDay turns that into false.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : DateHelper.isSameDay(getWeekStart(dateBean), getWeekStart(dateBean2));
    }

    public static int getWeekBetween(DateBean from, DateBean to) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, to}, null, WeekHelper.changeQuickRedirect, true, 16374, new Class[]{DateBean.class, DateBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Counts from the Monday of the from date's week, so any date in the same week gives 0.
        // Example: Wed 2024-1-10 to 2024-1-15 is 7 days, giving 1. To 2024-1-7 is -1 day, and
        // (-1-6)/7 gives -1.
        int dateBetween = DateHelper.getDateBetween(getWeekStart(from), to);
        // Negative day counts are rounded toward the earlier week
        return dateBetween >= 0 ? dateBetween / 7 : (dateBetween - 6) / 7;
    }

    public static DateBean addWeek(DateBean dateBean, int weeks) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean, Integer.valueOf(weeks)}, null, WeekHelper.changeQuickRedirect, true, 16375, new Class[]{DateBean.class, Integer.TYPE}, DateBean.class);
        // A week is a fixed seven days, so the weekday is kept. Example: Wed 2024-1-10 plus 2
        // weeks becomes Wed 2024-1-24.
        return proxyResult.isSupported ? (DateBean) proxyResult.result : dateBean == null ? null : DateHelper.addDate(dateBean, weeks * 7);
    }

    // Returns 1 for Monday through 7 for Sunday
    public static int getDayOfWeek(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, WeekHelper.changeQuickRedirect, true, 16376, new Class[]{DateBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, SafeParseUtil.parseInt(dateBean.year));
        calendar.set(Calendar.MONTH, SafeParseUtil.parseInt(dateBean.month) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, SafeParseUtil.parseInt(dateBean.day));
        // Calendar numbers SUNDAY as 1 and MONDAY through SATURDAY as 2 to 7. Subtracting 1 gives
        // Monday 1 through Saturday 6, and Sunday is handled on its own as 7.
        int calendarDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (calendarDay == Calendar.SUNDAY) {
            return 7;
        }
        return calendarDay - 1;
    }

    public static DateBean getWeekStart(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, WeekHelper.changeQuickRedirect, true, 16377, new Class[]{DateBean.class}, DateBean.class);
        if (proxyResult.isSupported) {
            return (DateBean) proxyResult.result;
        }
        if (dateBean == null) {
            return null;
        }
        Calendar calendar = DateHelper.convertDateBean2Calendar(dateBean);
        // Steps back by the day's position minus one. Example: Wed 2024-1-10 has position 3 and
        // moves by -2 to 2024-1-8. A Sunday moves by -6 to the Monday before it.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - getDayOfWeek(dateBean));
        return DateHelper.convertCalendar2DateBean(calendar);
    }

    public static DateBean getWeekEnd(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, WeekHelper.changeQuickRedirect, true, 16378, new Class[]{DateBean.class}, DateBean.class);
        if (proxyResult.isSupported) {
            return (DateBean) proxyResult.result;
        }
        if (dateBean == null) {
            return null;
        }
        Calendar calendar = DateHelper.convertDateBean2Calendar(dateBean);
        // Steps forward to the Sunday ending the week. Example: Wed 2024-1-10 moves by +4 to
        // 2024-1-14. A Sunday moves by 0 and stays on itself.
        calendar.add(Calendar.DAY_OF_MONTH, 7 - getDayOfWeek(dateBean));
        return DateHelper.convertCalendar2DateBean(calendar);
    }

    public static String translateDayOfWeekToStr(int dayOfWeek) {
        // Uses the same numbering as getDayOfWeek, with 1 for Monday and 7 for Sunday.
        switch (dayOfWeek) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
            // Any number outside 1 to 7 gives an empty string rather than an error.
            default:
                return "";
        }
    }
}
