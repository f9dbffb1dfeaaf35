package com.cydetec.jglive.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.Locale;

/** Formatting of the room's times and counts, and the overlay permission request. */
public class Utils {

    private Utils() {
    }

    /** Seconds as HH:mm:ss, e.g. 3725 gives "01:02:05"; a negative value counts as 0. */
    public static String getTimeFormat(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as mm:ss, minutes not wrapped at an hour, e.g. 3725 gives "62:05". */
    public static String getTimeFormatNoHour(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A count as shown in the room: below 10000 as it is, from 10000 in units of ten thousand with
     * one decimal ("1.2万"), a trailing ".0" dropped ("3万").
     */
    public static String dealNumberToString(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        String text = String.format(Locale.US, "%.1f", number / 10000f);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    /** Opens the system screen where the user lets this app draw over other apps. */
    public static void requestFloatPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no settings screen to open
        }
    }
}
