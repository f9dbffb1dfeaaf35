/*
 * Relays TRTC statistics from the RTC SDK to a router IRouterCallback: each statistics string is
 * forwarded as is, and nothing is sent when the constructor received a null callback.
 */
package com.ke.libcore.support.rtc;

import com.cydetec.router2.IRouterCallback;
import com.cydetec.sdk.rtc.TrtcStatisticsCallback;

/**
 * Description:TrtcStatisticsCallback
 */
public class TrtcStatisticsCallbackEx implements TrtcStatisticsCallback {
    private IRouterCallback mCallback;

    public TrtcStatisticsCallbackEx(IRouterCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onStatistics(String trtcStatisticsData) {
        if(mCallback == null){
            return;
        }
        mCallback.callback(trtcStatisticsData);
    }
}
