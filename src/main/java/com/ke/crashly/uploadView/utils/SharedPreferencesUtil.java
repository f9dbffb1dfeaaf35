/*
 * Stores longs and strings by key in one private preferences file named NAME, always reached
 * through the application context.
 */
package com.ke.crashly.uploadView.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the upload view remembers: the chosen day and the packed log file of that day.
 */
public class SharedPreferencesUtil {
    static final String NAME = "globalinformation_upload_log";

    private static SharedPreferences prefs(Context context) {
        // The application context makes every caller, whether an activity or a service, reach the
        // same named file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setTime(Context context, String key, long time) {
        // apply writes to disk in the background, and a read made straight afterwards already sees
        // the new value.
        prefs(context).edit().putLong(key, time).apply();
    }

    public static long getTime(Context context, String key) {
        // 0 means nothing is stored for the key.
        return prefs(context).getLong(key, 0);
    }

    public static void setPath(Context context, String key, String path) {
        prefs(context).edit().putString(key, path).apply();
    }

    public static String getPath(Context context, String key) {
        // An empty string means no path is stored.
        return prefs(context).getString(key, "");
    }
}
