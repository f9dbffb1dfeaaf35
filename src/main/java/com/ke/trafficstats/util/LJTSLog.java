package com.ke.trafficstats.util;

import android.util.Log;

import com.cydetec.common.utils.kelog.KeLogPrintUtils;
import com.google.gson.Gson;
import com.ke.trafficstats.bean.LJTSDetailBean;

public final class LJTSLog {
    private static final String TAG = "LJTrafficStats";
    private static final Gson GSON = new Gson();

    private LJTSLog() {
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /** Writes the record into the app's log file (KeLog), from which salvage pushes fetch it. */
    public static void netLog2FileForLJTSDetailBean(LJTSDetailBean bean) {
        KeLogPrintUtils.keLogPrint(1, 3, TAG, GSON.toJson(bean));
    }
}
