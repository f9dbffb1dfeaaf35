package com.cydetec.sdk.im;

import android.content.Context;

import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.function.ConvImpl;
import com.cydetec.sdk.im.function.UserImpl;
import com.cydetec.sdk.im.itf.MsgCustomProcessor;
import com.cydetec.sdk.im.param.IMParam;

/**
 * The IM SDK's state: the application context, the signed-in account's parameters (its chat
 * database opens with them), the host's message processor, and the offset of the server's clock
 * against the local one.
 */
public class IMManager {
    private static volatile IMManager sInstance;

    private Context mContext;
    private IMParam mIMParam;
    private MsgCustomProcessor mMsgCustomProcessor;
    private long mServerTimeOffset;
    private final UserImpl mUserImpl = new UserImpl();
    private final ConvImpl mConvImpl = new ConvImpl();

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (sInstance == null) {
            synchronized (IMManager.class) {
                if (sInstance == null) {
                    sInstance = new IMManager();
                }
            }
        }
        return sInstance;
    }

    /** Signs the account of param in: keeps it and opens its chat database. */
    public void init(Context context, IMParam param) {
        mContext = context.getApplicationContext();
        mIMParam = param;
        DBManager.getInstance().init(mContext, param.ucid);
    }

    /** Signs out: forgets the account and closes its database. */
    public void release() {
        DBManager.getInstance().close();
        mIMParam = null;
    }

    public Context getContext() {
        return mContext;
    }

    public IMParam getIMParam() {
        return mIMParam;
    }

    public ConvImpl getConvImpl() {
        return mConvImpl;
    }

    public UserImpl getUserImpl() {
        return mUserImpl;
    }

    public MsgCustomProcessor getMsgCustomProcessor() {
        return mMsgCustomProcessor;
    }

    public void setMsgCustomProcessor(MsgCustomProcessor processor) {
        mMsgCustomProcessor = processor;
    }

    /** Records the server's time (ms) as just received, to calibrate the local clock. */
    public void calibrateTime(long serverTime) {
        mServerTimeOffset = serverTime - System.currentTimeMillis();
    }

    /** The local time corrected by the last server time received (ms). */
    public long getLocalCalibrationTime() {
        return System.currentTimeMillis() + mServerTimeOffset;
    }
}
