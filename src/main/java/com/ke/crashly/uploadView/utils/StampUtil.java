package com.ke.crashly.uploadView.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The bounds of the day a time falls on, in a given time zone.
 */
public class StampUtil {

    /** 00:00:00.000 of the day of time, in timeZone (e.g. "GMT+8:00"). */
    public static long getDailyStartTime(Context context, long time, String timeZone) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 23:59:59.999 of the day of time, in timeZone. */
    public static long getDailyEndTime(Context context, long time, String timeZone) {
        return getDailyStartTime(context, time, timeZone) + 24L * 60 * 60 * 1000 - 1;
    }
}
