/*
 * Adapts the RTC SDK's network quality listener to a router IRouterCallback and hands each quality
 * data string on unchanged; with a null router callback the data is dropped.
 */
package com.ke.libcore.support.rtc;

import com.cydetec.router2.IRouterCallback;
import com.cydetec.sdk.rtc.NetworkQualityCallback;

public class NetworkQualityCallbackEx implements NetworkQualityCallback {
    private IRouterCallback mCallback;

    public NetworkQualityCallbackEx(IRouterCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onNetworkQuality(String networkQualityData) {
        if(mCallback == null){
            return;
        }
        mCallback.callback(networkQualityData);
    }
}
