package com.ke.crashly.adapter;

import android.content.Context;

import com.google.gson.Gson;
import com.ke.crashly.LJCLog;
import com.ke.crashly.crash.LJCrashDetailBean;
import com.ke.httpserver.bean.LJQDBBean;
import com.ke.httpserver.database.LJQDbUtils;

import java.util.Collections;

/**
 * Stores crash reports with the data upload SDK, as records of type "crash".
 */
public class LJCCollectorUtils {
    public static final String TYPE_CRASH = "crash";

    /** Stores the report at once, on the calling thread; the record's id, or -1 when it was not stored. */
    public static long syncSaveCrashData(Context context, LJCrashDetailBean crashDetailBean) {
        if (crashDetailBean == null) {
            return -1;
        }
        String listJson = new Gson().toJson(Collections.singletonList(crashDetailBean));
        LJQDBBean record = LJQDBBean.newInstance(TYPE_CRASH, listJson);
        record.recordTag = crashDetailBean.crashType;
        long id = LJQDbUtils.insertLJQInfo(record);
        LJCLog.d("syncSaveCrashData %s -> %d", crashDetailBean.crashType, id);
        return id;
    }
}
