/*
 * Registers a PhoneStateListener with the system TelephonyManager between start and destory. It
 * records the latest call state and passes each change to the callback as ring, off-hook or idle.
 * isPhoneBusy reads the recorded state, so it reflects only changes delivered after start; before
 * that it reports idle.
 */
package com.cydetec.sdk.chatui.component.voip.state;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** Watches the phone's own calls: a ringing or held phone call makes the phone busy for VoIP calls. */
public class TelPhoneStateManager {

    public interface PhoneStateCallBack {
        void onIdle();

        void onRing();

        void onOffhook();
    }

    private final TelephonyManager mTelephonyManager;
    private final PhoneStateCallBack mCallBack;
    private int mState = TelephonyManager.CALL_STATE_IDLE;

    private final PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // The state is stored before the null check, so isPhoneBusy stays correct even when no
            // callback was given.
            mState = state;
            if (mCallBack == null) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mCallBack.onRing();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    mCallBack.onOffhook();
                    break;
                // Any state other than ringing or off-hook, including CALL_STATE_IDLE, is reported
                // as idle.
                default:
                    mCallBack.onIdle();
                    break;
            }
        }
    };

    public TelPhoneStateManager(Context context, PhoneStateCallBack callBack) {
        // getSystemService can return null; start and destory then do nothing, and the phone
        // always reads as idle.
        mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        mCallBack = callBack;
    }

    public void start() {
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void destory() {
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public boolean isPhoneBusy() {
        // Ringing and off-hook both count as busy.
        return mState != TelephonyManager.CALL_STATE_IDLE;
    }
}
