package com.cydetec.sdk.chatui.component.voip.ui;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.CallMgr;

/**
 * What the call screen's buttons do, on the call manager: hands-free, hang up, answer, reject,
 * leave; and the ring while the call rings.
 */
public abstract class BaseCallPresenter<V extends BaseCallActivity<V, ?>> {
    private static final String TAG = "BaseCallPresenter";
    private V mView;
    private Ringtone mRingtone;

    void attach(V view) {
        mView = view;
    }

    void detach() {
        stopRing();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /** The mic button: mutes or unmutes by the engine's mic state. */
    public abstract void onMicIconClick();

    public void onAcceptIconClick() {
    }

    public void onRejectIconClick() {
    }

    public void onHandsFreeIconClick() {
        boolean speaker = !CallMgr.getInstance().isSpeakerMode();
        CallMgr.getInstance().enableSpeaker(speaker);
        if (mView != null) {
            mView.updateOpenHandsFreeIcon(!speaker);
        }
    }

    /** Hangs up a call in the talk, or stops one still dialing. */
    public void onHangUpIconClick() {
        if (mView != null && mView.isConnected()) {
            CallMgr.getInstance().endCall();
        } else {
            CallMgr.getInstance().cancelCall();
            exitCall();
        }
    }

    /** Leaves the screen: a ringing call is declined. */
    public void exitCall() {
        stopRing();
        CallMgr.getInstance().rejectCall();
        if (mView != null) {
            mView.finish();
        }
    }

    /** Makes the screen small: the call goes on behind the app. */
    public void checkPermissionAndSmall() {
        if (mView != null) {
            mView.moveTaskToBack(true);
        }
    }

    public void playRing() {
        if (mView == null) {
            return;
        }
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mRingtone = uri == null ? null : RingtoneManager.getRingtone(mView, uri);
            if (mRingtone != null) {
                mRingtone.play();
            }
        } catch (RuntimeException e) {
            Logg.e(TAG, "ring failed", e);
        }
    }

    public void stopRing() {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
    }

    public boolean isRinging() {
        return mRingtone != null && mRingtone.isPlaying();
    }
}
