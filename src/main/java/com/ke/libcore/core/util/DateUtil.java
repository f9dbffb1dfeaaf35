package com.ke.libcore.core.util;

import java.util.Calendar;

/**
 * Date rules the screens use to show something once a day.
 */
public class DateUtil {

    /** Whether the two instants (ms) fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
