package com.cydetec.sdk.chatui.component.option;

import com.cydetec.sdk.chatui.conv.bean.ReceiveAutoReplyConfigBean;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;

import rx.Observable;

/** The IM server's API of the account's message options. */
public interface MsgOptionAPI {
    Observable<BaseResponse<ReceiveAutoReplyConfigBean>> queryReceiveAutoReply();

    /** on: 1 receive others' automatic replies, 0 not. */
    Observable<BaseResponseInfo> setReceiveAutoReply(int on);
}
