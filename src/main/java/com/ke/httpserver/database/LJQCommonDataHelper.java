package com.ke.httpserver.database;

import android.content.Context;
import android.os.Build;

import com.ke.httpserver.LJQChannelUtil;
import com.ke.httpserver.LJQDigDependencyManager;
import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.LJQTools;
import com.ke.httpserver.upload.LJQUploadUtils;

import java.util.UUID;

/**
 * The ids every upload carries: the session id (new for each process, and again after a crash),
 * the device ids from LJQDigDependencyManager, the channel and the device fingerprint.
 */
public class LJQCommonDataHelper {
    private static volatile LJQCommonDataHelper sInstance;

    private final Context mContext;
    private volatile String mSid;
    private String mChannel;
    private String mIdfp;

    private LJQCommonDataHelper(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        mSid = newSid();
    }

    /** The helper, made on first call; later calls return the same one. */
    public static LJQCommonDataHelper init(Context context) {
        if (sInstance == null) {
            synchronized (LJQCommonDataHelper.class) {
                if (sInstance == null) {
                    sInstance = new LJQCommonDataHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static LJQCommonDataHelper getInstance() {
        return init(LJQUploadUtils.getAppContext());
    }

    private static String newSid() {
        return UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis();
    }

    public String getSid() {
        return mSid;
    }

    /** A new session begins, e.g. after a crash. */
    public void updateSid() {
        mSid = newSid();
    }

    public String getUdid() {
        String udid = LJQDigDependencyManager.getUdid();
        return udid == null ? "" : udid;
    }

    public String getSsid() {
        return LJQDigDependencyManager.getSsid();
    }

    public String getChannel() {
        if (mChannel == null && mContext != null) {
            mChannel = LJQChannelUtil.getChannel(mContext);
        }
        return mChannel == null ? "" : mChannel;
    }

    /** The device's fingerprint: MD5 of the build fingerprint and the Android id. */
    public String getIdfp() {
        if (mIdfp == null) {
            mIdfp = LJQTools.md5(Build.FINGERPRINT + LJQSysUtil.getAndroidId(mContext));
        }
        return mIdfp;
    }
}
