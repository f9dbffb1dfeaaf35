/*
 * Stores resumable-upload records as strings in a private SharedPreferences file, keyed by upload
 * id, through a lazily created singleton.
 */
package com.cydetec.support.oss.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 续传记录：uploadId -> 已上传分片（JSON）
 */
public class OSSSharedPreferences {
    private static final String NAME = "oss_upload_record";
    /**
     * Guarded by the class lock that the synchronized instance method holds.
     */
    private static OSSSharedPreferences sInstance;
    private final SharedPreferences mSp;

    private OSSSharedPreferences(Context context) {
        mSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized OSSSharedPreferences instance(Context context) {
        if (sInstance == null) {
            // Application context, so the singleton holds no Activity.
            sInstance = new OSSSharedPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getStringValue(String key) {
        // A null key reads as absent instead of reaching SharedPreferences.
        return key == null ? null : mSp.getString(key, null);
    }

    public void setStringValue(String key, String value) {
        if (key != null) {
            // commit writes synchronously, so the record is stored when this returns; a null key
            // is ignored.
            mSp.edit().putString(key, value).commit();
        }
    }

    public void removeKey(String key) {
        if (key != null) {
            mSp.edit().remove(key).commit();
        }
    }
}
