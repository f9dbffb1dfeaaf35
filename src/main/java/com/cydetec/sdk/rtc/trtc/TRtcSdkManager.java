/*
 * Adapts the TRTC cloud to the manager's engine interface for audio calls. init fetches the shared
 * TRTCCloud once and installs a listener; enterRoom stores the caller's callback and create flag,
 * which onEnterRoom turns into the manager's errno message. init must run before enterRoom, and
 * release destroys the shared cloud.
 */
package com.cydetec.sdk.rtc.trtc;

import android.content.Context;

import com.cydetec.sdk.rtc.IRtcSdk;
import com.cydetec.sdk.rtc.LiveErrorCallback;
import com.cydetec.sdk.rtc.LjIMLiveManager;
import com.cydetec.sdk.rtc.net.RtcIMParam;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/** The RTC engine TRTC (Tencent) for the manager: one audio call room at a time. */
public class TRtcSdkManager implements IRtcSdk {
    private static final TRtcSdkManager INSTANCE = new TRtcSdkManager();

    /**
     * Null until init and again after release; every method but enterRoom checks it first.
     */
    private TRTCCloud mCloud;
    private RtcIMParam mParam;
    /**
     * Set by enterRoom and cleared by the first onEnterRoom, so a repeated result is not passed on
     * twice.
     */
    private LiveErrorCallback mPendingEnter;
    private boolean mCreating;

    public static TRtcSdkManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, RtcIMParam param) {
        mParam = param;
        // The listener is installed only when the cloud is first obtained; later init calls just
        // replace mParam.
        if (mCloud == null) {
            mCloud = TRTCCloud.sharedInstance(context);
            mCloud.setListener(new TRTCCloudListener() {
                @Override
                public void onEnterRoom(long result) {
                    LiveErrorCallback callback = mPendingEnter;
                    mPendingEnter = null;
                    if (callback == null) {
                        return;
                    }
                    // Example: result 120 with mCreating true gives errno 1, with it false 4; any
                    // negative result gives 5.
                    int errno = result >= 0 ? (mCreating ? LjIMLiveManager.ERRNO_ROOM_CREATED : LjIMLiveManager.ERRNO_ROOM_JOINED)
                            : LjIMLiveManager.ERRNO_ENTER_FAILED;
                    callback.onError(LjIMLiveManager.getInstance().makeErrorMsg(errno));
                }
            });
        }
    }

    @Override
    public void enterRoom(String userId, int roomId, boolean create, LiveErrorCallback callback) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // 0 if only the one-argument initApp ran.
        params.sdkAppId = LjIMLiveManager.getInstance().getAppId();
        params.userId = userId;
        params.roomId = roomId;
        // The IM token is sent as the user signature; null when init got no param.
        params.userSig = mParam == null ? null : mParam.token;
        mPendingEnter = callback;
        mCreating = create;
        mCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        mCloud.startLocalAudio();
    }

    @Override
    public void exitRoom() {
        if (mCloud != null) {
            mCloud.stopLocalAudio();
            mCloud.exitRoom();
        }
    }

    @Override
    public void enableMic(boolean enable) {
        if (mCloud != null) {
            mCloud.muteLocalAudio(!enable);
        }
    }

    @Override
    public boolean isMicEnabled() {
        return mCloud != null && mCloud.isLocalAudioOn();
    }

    @Override
    public void enableSpeaker(boolean enable) {
        if (mCloud != null) {
            mCloud.setAudioRoute(enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    @Override
    public void release() {
        exitRoom();
        // Dropped so a later init obtains a new cloud and installs its listener again.
        mCloud = null;
        TRTCCloud.destroySharedInstance();
    }
}
