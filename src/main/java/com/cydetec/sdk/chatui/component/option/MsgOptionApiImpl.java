/*
 * Reads and writes the account's receive-automatic-replies option in LocalImServer's per-account
 * settings, under one key. Both calls are lazy Observables: the account is read and the store
 * touched only on subscription, once per subscription. When IM has no account, each returns errno
 * -1 with "not signed in".
 */
package com.cydetec.sdk.chatui.component.option;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.conv.bean.ReceiveAutoReplyConfigBean;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;

import java.util.concurrent.Callable;

import imserver.standin.LocalImServer;
import rx.Observable;

/** The message options of the signed-in account, kept by the IM server (LocalImServer, a stand-in). */
public class MsgOptionApiImpl implements MsgOptionAPI {
    static final String KEY_RECEIVE_PEER_MESSAGE = "receive_peer_message";

    @Override
    public Observable<BaseResponse<ReceiveAutoReplyConfigBean>> queryReceiveAutoReply() {
        return Observable.fromCallable(new Callable<BaseResponse<ReceiveAutoReplyConfigBean>>() {
            @Override
            public BaseResponse<ReceiveAutoReplyConfigBean> call() {
                String account = IM.getInstance().getAccount();
                if (account == null) {
                    return new BaseResponse<>(-1, "not signed in", null);
                }
                String value = LocalImServer.get().setting(account, KEY_RECEIVE_PEER_MESSAGE);
                ReceiveAutoReplyConfigBean bean = new ReceiveAutoReplyConfigBean();
                // No stored value means 1, to receive. A stored value that is not an integer
                // throws NumberFormatException, which the Observable delivers as an error.
                bean.receive_peer_message = value == null ? 1 : Integer.parseInt(value);
                return new BaseResponse<>(0, null, bean);
            }
        });
    }

    @Override
    public Observable<BaseResponseInfo> setReceiveAutoReply(final int on) {
        return Observable.fromCallable(new Callable<BaseResponseInfo>() {
            @Override
            public BaseResponseInfo call() {
                String account = IM.getInstance().getAccount();
                if (account == null) {
                    return new BaseResponseInfo(-1, "not signed in");
                }
                // Stored as text: on 0 becomes "0", which the query parses back to 0.
                LocalImServer.get().putSetting(account, KEY_RECEIVE_PEER_MESSAGE, String.valueOf(on));
                return new BaseResponseInfo(0, null);
            }
        });
    }
}
