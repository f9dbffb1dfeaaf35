/*
 * Calendar date arithmetic on DateBean values, whose year, month and day are strings read through
 * SafeParseUtil.parseInt. Conversion goes through java.util.Calendar: convertDateBean2Calendar and
 * convertCalendar2DateBean translate between DateBean's one-based month and Calendar's zero-based
 * month, and addDate and getTodayDateBean are built on that pair. getDateBetween gives a signed
 * day count, and isInStage uses it for an inclusive range test over a list of stages. Before
 * running its own body, every method offers the call to PatchProxy and returns the proxy's result
 * when it reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class DateHelper {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When a call comes back with
     * isSupported set, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isToday(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, DateHelper.changeQuickRedirect, true, 16359, new Class[]{DateBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Today is built from Calendar.getInstance(), so it follows the device's default time zone
        // and clock.
        return isSameDay(dateBean, getTodayDateBean());
    }

    public static boolean isSameDay(DateBean dateBean1, DateBean dateBean2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean1, dateBean2}, null, DateHelper.changeQuickRedirect, true, 16360, new Class[]{DateBean.class, DateBean.class}, Boolean.TYPE);
        // A null on either side gives false. The fields are compared as parsed integers, not as
        // strings, and time of day plays no part.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : (dateBean1 == null || dateBean2 == null || SafeParseUtil.parseInt(dateBean1.year) != SafeParseUtil.parseInt(dateBean2.year) || SafeParseUtil.parseInt(dateBean1.month) != SafeParseUtil.parseInt(dateBean2.month) || SafeParseUtil.parseInt(dateBean1.day) != SafeParseUtil.parseInt(dateBean2.day)) ? false : true;
    }

    public static boolean isInStage(DateBean date, List<ScheduleBean.StageListBean> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, list}, null, DateHelper.changeQuickRedirect, true, 16361, new Class[]{DateBean.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null or empty stage list means the date lies in no stage.
        if (list == null || list.size() == 0) {
            return false;
        }
        Iterator<ScheduleBean.StageListBean> it = list.iterator();
        while (it.hasNext()) {
            ScheduleBean.StageListBean next = it.next();
            DateBean startDate = next.startDate;
            DateBean endDate = next.endDate;
            // Both ends are inclusive. Example: for a stage from 2024-1-5 to 2024-1-10 and the
            // date 2024-1-10, the checks give 5 >= 0 and 0 >= 0, so the result is true.
            // getDateBetween returns 0 when an argument is null, so a stage with a null startDate
            // or endDate passes that side's check.
            if (getDateBetween(startDate, date) >= 0 && getDateBetween(date, endDate) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotInStage(DateBean dateBean, List<ScheduleBean.StageListBean> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean, list}, null, DateHelper.changeQuickRedirect, true, 16362, new Class[]{DateBean.class, List.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : !isInStage(dateBean, list);
    }

    // Signed number of days from the first date to the second
    public static int getDateBetween(DateBean from, DateBean to) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, to}, null, DateHelper.changeQuickRedirect, true, 16363, new Class[]{DateBean.class, DateBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (from == null || to == null) {
            return 0;
        }
        // Both Calendars start from the current instant and then have only their date fields
        // replaced.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.set(Calendar.YEAR, SafeParseUtil.parseInt(from.year));
        fromCalendar.set(Calendar.MONTH, SafeParseUtil.parseInt(from.month) - 1);
        fromCalendar.set(Calendar.DAY_OF_MONTH, SafeParseUtil.parseInt(from.day));
        // Hour, minute and second are zeroed so the time of day from getInstance() does not enter
        // the difference.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.set(Calendar.YEAR, SafeParseUtil.parseInt(to.year));
        toCalendar.set(Calendar.MONTH, SafeParseUtil.parseInt(to.month) - 1);
        toCalendar.set(Calendar.DAY_OF_MONTH, SafeParseUtil.parseInt(to.day));
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        // Seconds are divided down to days and rounded to the nearest whole day, so a 23- or
        // 25-hour day across a daylight saving change still counts as one. Example: 2024-2-28 to
        // 2024-3-1 gives 2, because of the leap day.
        return (int) Math.round(((toCalendar.getTime().getTime() / 1000) - (fromCalendar.getTime().getTime() / 1000)) / 24.0 / 60 / 60);
    }

    public static DateBean addDate(DateBean dateBean, int offsetDay) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean, Integer.valueOf(offsetDay)}, null, DateHelper.changeQuickRedirect, true, 16364, new Class[]{DateBean.class, Integer.TYPE}, DateBean.class);
        if (proxyResult.isSupported) {
            return (DateBean) proxyResult.result;
        }
        if (dateBean == null) {
            return null;
        }
        // A Calendar from getInstance() is lenient, so add carries across month and year ends.
        // Example: 2024-1-31 plus 1 becomes 2024-2-1, and minus 31 becomes 2023-12-31.
        Calendar calendar = convertDateBean2Calendar(dateBean);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDay);
        return convertCalendar2DateBean(calendar);
    }

    public static DateBean convertCalendar2DateBean(Calendar calendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, null, DateHelper.changeQuickRedirect, true, 16365, new Class[]{Calendar.class}, DateBean.class);
        if (proxyResult.isSupported) {
            return (DateBean) proxyResult.result;
        }
        if (calendar == null) {
            return null;
        }
        // The resulting fields hold plain decimal text with no zero padding. Example: March 5,
        // 2024 becomes "2024", "3", "5".
        DateBean dateBean = new DateBean();
        dateBean.year = "" + calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the one-based month that DateBean
        // holds.
        dateBean.month = "" + (calendar.get(Calendar.MONTH) + 1);
        dateBean.day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    public static Calendar convertDateBean2Calendar(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, DateHelper.changeQuickRedirect, true, 16366, new Class[]{DateBean.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        if (dateBean == null) {
            return null;
        }
        // The time of day is left at the moment of the call. Only year, month and day are
        // overwritten, after one is taken from the month to fit Calendar's zero-based MONTH.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, SafeParseUtil.parseInt(dateBean.year));
        calendar.set(Calendar.MONTH, SafeParseUtil.parseInt(dateBean.month) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, SafeParseUtil.parseInt(dateBean.day));
        return calendar;
    }

    public static DateBean getTodayDateBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, DateHelper.changeQuickRedirect, true, 16367, new Class[0], DateBean.class);
        // Takes the current date from a fresh Calendar and keeps only its year, month and day.
        return proxyResult.isSupported ? (DateBean) proxyResult.result : convertCalendar2DateBean(Calendar.getInstance());
    }
}
