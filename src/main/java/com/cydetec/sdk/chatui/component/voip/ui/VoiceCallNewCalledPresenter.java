/*
 * Presenter for the callee screen that turns mic, accept and reject taps into CallMgr calls and
 * reflects the results in the view. Accept and reject first lock the in-call icons so they cannot
 * be tapped again while CallMgr handles the request.
 */
package com.cydetec.sdk.chatui.component.voip.ui;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.CallMgr;
import com.cydetec.sdk.chatui.component.voip.bean.RtcCallbackBean;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.util.JsonUtil;

public class VoiceCallNewCalledPresenter extends BaseCallPresenter<VoiceCallNewCalledActivity> {

    private static final String TAG = "VoiceCallNewCalledPresenter";

    @Override
    public void onMicIconClick() {
        Logg.i(TAG, "do mic click");
        CallMgr.getInstance().getMicState(new IChatRtcDependency.LJRtcErrorCallback() {
            @Override
            public void onError(String errno) {
                Logg.i(TAG, "current mic state = " + errno);
                RtcCallbackBean callbackBean = JsonUtil.fromJson(errno, RtcCallbackBean.class);
                // The mic state arrives as JSON through onError. A missing or unparsable reply, or
                // errno 11, gives flag true. That shows the mic_off icon and calls
                // enableMic(false). Any other errno shows mic_on and enables the mic.
                boolean flag = callbackBean == null || callbackBean.errno == 11;
                getView().updateMicIcon(flag);
                boolean enableMic = !flag;
                CallMgr.getInstance().enableMic(enableMic);
            }
        });
    }

    @Override
    public void onAcceptIconClick() {
        getView().setIconClickable(false);
        // Uses the same "s2e" call type that the activity sets in initView.
        CallMgr.getInstance().acceptCall("s2e");
        Logg.i(TAG, "acceptCall");
    }

    @Override
    public void onRejectIconClick() {
        getView().setIconClickable(false);
        CallMgr.getInstance().rejectCall();
        Logg.i(TAG, "rejectCall");
    }
}
