/*
 * Answers the urgent-notice request locally through LocalImServer instead of over the network. The
 * Callable runs only when the Observable is subscribed. Its answer code is 0 on success and -1
 * with a reason when no account is signed in or urge refuses.
 */
package com.cydetec.sdk.chatui.conv.net.api;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;

import java.util.concurrent.Callable;

import imserver.standin.LocalImServer;
import rx.Observable;

/** The chat's functions as the IM server (LocalImServer, a stand-in) answers them. */
public class ChatFunctionInfoApiImpl implements ChatFunctionInfoApi {

    @Override
    public Observable<BaseResponseInfo> sendEmergencyMessage(final long convId, final long msgId) {
        return Observable.fromCallable(new Callable<BaseResponseInfo>() {
            @Override
            public BaseResponseInfo call() {
                String account = IM.getInstance().getAccount();
                if (account == null) {
                    return new BaseResponseInfo(-1, "not signed in");
                }
                if (!LocalImServer.get().urge(account, convId, msgId)) {
                    return new BaseResponseInfo(-1, "no such message of yours");
                }
                return new BaseResponseInfo(0, null);
            }
        });
    }
}
