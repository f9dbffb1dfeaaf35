package com.ke.crashly.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the crash reports write them.
 */
public class LJCTimeUtils {

    /** Now, as "yyyy-MM-dd HH:mm:ss.SSS" in the device's time zone. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
