/*
 * Presenter for VoiceCallNewActivity whose only override is the mic toggle. It reads the current
 * mic state from CallMgr, updates the icon and sets the mic to the opposite state in one callback.
 */
package com.cydetec.sdk.chatui.component.voip.ui;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.voip.CallMgr;
import com.cydetec.sdk.chatui.component.voip.bean.RtcCallbackBean;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.util.JsonUtil;

public class VoiceCallNewPresenter extends BaseCallPresenter<VoiceCallNewActivity> {

    private static final String TAG = "VoiceCallNewPresenter";


    @Override
    public void onMicIconClick() {
        Logg.i(TAG, "do mic click");
        CallMgr.getInstance().getMicState(new IChatRtcDependency.LJRtcErrorCallback() {
            @Override
            public void onError(String errno) {
                Logg.i(TAG, "current mic state = " + errno);
                RtcCallbackBean callbackBean = JsonUtil.fromJson(errno, RtcCallbackBean.class);
                // For example, a reply carrying errno 11 gives flag true, so the icon shows
                // mic_off and the mic is disabled. A null or unparsable reply is treated the same
                // way.
                boolean flag = callbackBean == null || callbackBean.errno == 11;
                getView().updateMicIcon(flag);
                boolean enableMic = !flag;
                CallMgr.getInstance().enableMic(enableMic);
            }
        });
    }
}
