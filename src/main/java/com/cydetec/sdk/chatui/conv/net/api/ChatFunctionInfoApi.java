package com.cydetec.sdk.chatui.conv.net.api;

import com.cydetec.sdk.im.net.response.BaseResponseInfo;

import rx.Observable;

/** The IM server's API of the chat's functions. */
public interface ChatFunctionInfoApi {
    /** Asks the server to notify the receiver of message msgId of convId urgently. */
    Observable<BaseResponseInfo> sendEmergencyMessage(long convId, long msgId);
}
