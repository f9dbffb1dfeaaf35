/*
 * Bridges an RTC LiveErrorCallback to a router IRouterCallback: each error string passes through
 * unchanged, and it is dropped when the router callback is null.
 */
package com.ke.libcore.support.rtc;

import com.cydetec.router2.IRouterCallback;
import com.cydetec.sdk.rtc.LiveErrorCallback;

/**
 * Description:LiveErrorCallback
 */
public class LiveErrorCallbacEx implements LiveErrorCallback {

    private IRouterCallback mCallback;

    public LiveErrorCallbacEx(IRouterCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onError(String s) {
        if(mCallback == null){
            return;
        }
        mCallback.callback(s);
    }
}
