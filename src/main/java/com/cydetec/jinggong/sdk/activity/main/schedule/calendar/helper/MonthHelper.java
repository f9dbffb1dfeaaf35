/*
 * Month-level helpers on DateBean values that build on DateHelper's Calendar conversions.
 * isSameMonth and getMonthBetween use only the parsed year and month and ignore the day. addMonth
 * goes through Calendar, and getMonthEnd chains addMonth, getMonthStart and DateHelper.addDate to
 * find the last day of a month. As in DateHelper, each method returns PatchProxy's result when it
 * reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class MonthHelper {
    /**
     * Static hook shared by this class's PatchProxy.proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSameMonth(DateBean dateBean1, DateBean dateBean2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean1, dateBean2}, null, MonthHelper.changeQuickRedirect, true, 16368, new Class[]{DateBean.class, DateBean.class}, Boolean.TYPE);
        // A null on either side gives false. The day field is not read, so 2024-3-1 and 2024-3-31
        // count as the same month.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : (dateBean1 == null || dateBean2 == null || SafeParseUtil.parseInt(dateBean1.year) != SafeParseUtil.parseInt(dateBean2.year) || SafeParseUtil.parseInt(dateBean1.month) != SafeParseUtil.parseInt(dateBean2.month)) ? false : true;
    }

    public static int getMonthBetween(DateBean from, DateBean to) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, to}, null, MonthHelper.changeQuickRedirect, true, 16369, new Class[]{DateBean.class, DateBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (from == null || to == null) {
            return 0;
        }
        // Counts month boundaries via year*12+month and ignores the day. Example: 2023-12-31 to
        // 2024-1-1 gives (2024*12+1)-(2023*12+12) = 1. The result is positive when the to date
        // is later.
        return (SafeParseUtil.parseInt(to.year) * 12) + SafeParseUtil.parseInt(to.month) - ((SafeParseUtil.parseInt(from.year) * 12) + SafeParseUtil.parseInt(from.month));
    }

    public static DateBean getMonthStart(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, MonthHelper.changeQuickRedirect, true, 16370, new Class[]{DateBean.class}, DateBean.class);
        if (proxyResult.isSupported) {
            return (DateBean) proxyResult.result;
        }
        if (dateBean == null) {
            return null;
        }
        // A new DateBean is returned, with year and month copied from the input as they are,
        // unparsed.
        DateBean monthStart = new DateBean();
        monthStart.year = dateBean.year;
        monthStart.month = dateBean.month;
        monthStart.day = "1";
        return monthStart;
    }

    public static DateBean getMonthEnd(DateBean dateBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean}, null, MonthHelper.changeQuickRedirect, true, 16371, new Class[]{DateBean.class}, DateBean.class);
        // Moves one month ahead, takes the first of that month and steps back one day. Example:
        // 2024-2-10 becomes 2024-3-10, then 2024-3-1, then 2024-2-29, so leap years and month
        // lengths come from Calendar.
        return proxyResult.isSupported ? (DateBean) proxyResult.result : dateBean == null ? null : DateHelper.addDate(getMonthStart(addMonth(dateBean, 1)), -1);
    }

    public static DateBean addMonth(DateBean dateBean, int months) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateBean, Integer.valueOf(months)}, null, MonthHelper.changeQuickRedirect, true, 16372, new Class[]{DateBean.class, Integer.TYPE}, DateBean.class);
        if (proxyResult.isSupported) {
            return (DateBean) proxyResult.result;
        }
        if (dateBean == null) {
            return null;
        }
        Calendar calendar = DateHelper.convertDateBean2Calendar(dateBean);
        // Calendar.add on MONTH pins the day to the target month's last day when it would
        // overflow. Example: 2024-1-31 plus 1 becomes 2024-2-29 rather than rolling into March.
        calendar.add(Calendar.MONTH, months);
        return DateHelper.convertCalendar2DateBean(calendar);
    }
}
