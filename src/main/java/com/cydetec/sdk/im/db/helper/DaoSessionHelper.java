package com.cydetec.sdk.im.db.helper;

import android.content.Context;

import com.cydetec.sdk.im.db.table.DaoMaster;
import com.cydetec.sdk.im.db.table.DaoSession;

/**
 * Holds the open databases of the signed-in account: the greenDAO session of the chat tables
 * (file im_UCID.db) and the Room database of the settings and read records.
 */
public class DaoSessionHelper {
    private static volatile DaoSessionHelper sInstance;

    private DaoSession mDaoSession;
    private IMDBHelper mDBHelper;
    private String mUserId;

    private DaoSessionHelper() {
    }

    public static DaoSessionHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoSessionHelper.class) {
                if (sInstance == null) {
                    sInstance = new DaoSessionHelper();
                }
            }
        }
        return sInstance;
    }

    /** Opens the account's databases; an account already open is kept. */
    public synchronized void init(Context context, String userId) {
        if (userId != null && userId.equals(mUserId) && mDaoSession != null) {
            return;
        }
        close();
        mUserId = userId;
        mDaoSession = DaoMaster.newDevSession(context.getApplicationContext(), "im_" + userId + ".db");
        mDBHelper = IMDBHelper.buildDatabase(context, userId);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public IMDBHelper getDBHelper() {
        return mDBHelper;
    }

    public String getUserId() {
        return mUserId;
    }

    public synchronized void close() {
        if (mDaoSession != null) {
            mDaoSession.getDatabase().close();
            mDaoSession = null;
        }
        if (mDBHelper != null) {
            mDBHelper.close();
            mDBHelper = null;
        }
        mUserId = null;
    }
}
