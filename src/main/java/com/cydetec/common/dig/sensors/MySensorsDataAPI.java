/*
 * Supplies user identity for events sent under UPLOAD_POLICY_SENSORS. The login id is held in
 * memory, set by login and cleared by logout. The distinct id comes from the install UUID stored
 * by DeviceUtil. The first-day flag is kept in SharedPreferences.
 */
package com.cydetec.common.dig.sensors;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 神策所需的用户标识：登录 id、匿名 id（distinct id）与是否首日
 */
public class MySensorsDataAPI {
    private static final String PREFS = "dig_sensors";
    private static final String KEY_FIRST_DAY = "first_day";
    private static final MySensorsDataAPI INSTANCE = new MySensorsDataAPI();

    private volatile String mLoginId;

    public static MySensorsDataAPI getInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
        mLoginId = loginId;
    }

    public void logout() {
        mLoginId = null;
    }

    public String getLoginId() {
        return mLoginId;
    }

    /**
     * 匿名 id：本机安装的 UUID
     */
    public String getDistinctId() {
        Context context = ContextHolder.appContext();
        return context == null ? "" : DeviceUtil.getUUID(context);
    }

    /**
     * 今天是否为首次使用的那一天（首次调用时记下当天日期）
     */
    public boolean isFirstDay() {
        Context context = ContextHolder.appContext();
        if (context == null) {
            return false;
        }
        // Dates are compared as yyyy-MM-dd text in the device time zone. Locale.US keeps the
        // digits ASCII, so the stored string and a freshly formatted one can match.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String firstDay = prefs.getString(KEY_FIRST_DAY, null);
        // The first call ever stores today's date and returns true. Later calls return true only
        // while today's date string still equals the stored one, that is, on the same calendar
        // day.
        if (firstDay == null) {
            prefs.edit().putString(KEY_FIRST_DAY, today).apply();
            return true;
        }
        return firstDay.equals(today);
    }
}
