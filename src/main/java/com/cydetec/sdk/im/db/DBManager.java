/*
 * Hands out the query helpers for the account's chat data and passes opening and closing on to
 * DaoSessionHelper, which holds the open databases. One instance is made lazily. The helpers are
 * created once with it, while the databases behind them change with each init and close.
 */
package com.cydetec.sdk.im.db;

import android.content.Context;

import com.cydetec.sdk.im.db.helper.ConvDaoHelper;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.helper.MsgCardConfigDaoHelper;
import com.cydetec.sdk.im.db.helper.MsgDaoHelper;
import com.cydetec.sdk.im.db.helper.UserDaoHelper;

/** The entry to the chat database of the signed-in account and its query helpers. */
public class DBManager {
    private static volatile DBManager sInstance;

    private final ConvDaoHelper mConvDaoHelper = new ConvDaoHelper();
    private final MsgDaoHelper mMsgDaoHelper = new MsgDaoHelper();
    private final UserDaoHelper mUserDaoHelper = new UserDaoHelper();
    private final MsgCardConfigDaoHelper mMsgCardConfigDaoHelper = new MsgCardConfigDaoHelper();

    private DBManager() {
    }

    public static DBManager getInstance() {
        // This is double-checked locking: because sInstance is volatile, threads that skip the
        // lock still see the instance that was fully built inside it.
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    /** Opens the databases of the account userId. */
    public void init(Context context, String userId) {
        // Calling this again for the account that is already open keeps that account's databases;
        // opening a different account closes the current ones first.
        DaoSessionHelper.getInstance().init(context, userId);
    }

    public void close() {
        DaoSessionHelper.getInstance().close();
    }

    public ConvDaoHelper getConvDaoHelper() {
        return mConvDaoHelper;
    }

    public MsgDaoHelper getMsgDaoHelper() {
        return mMsgDaoHelper;
    }

    public UserDaoHelper getUserDaoHelper() {
        return mUserDaoHelper;
    }

    public MsgCardConfigDaoHelper getMsgCardConfigDaoHelper() {
        return mMsgCardConfigDaoHelper;
    }
}
