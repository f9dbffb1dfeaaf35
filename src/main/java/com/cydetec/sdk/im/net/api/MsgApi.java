package com.cydetec.sdk.im.net.api;

import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.MsgReadList;

import rx.Observable;

/** The IM server's message API. */
public interface MsgApi {
    /** Who has and who has not read msgId, a page of members. */
    Observable<BaseResponse<MsgReadList>> getMsgUnReadList(long convId, long msgId, int pageNo, int pageSize);

    /** The card a card message's scheme stands for. */
    Observable<BaseResponse<UniversalCardBean>> fetchUniversalCard(long convId, long msgId, String scheme);
}
