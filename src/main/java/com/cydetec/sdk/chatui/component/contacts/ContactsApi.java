package com.cydetec.sdk.chatui.component.contacts;

import com.cydetec.sdk.chatui.component.contacts.bean.CreateContractGroupResult;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;

import rx.Observable;

/** The IM server's API of the account's contact groups. */
public interface ContactsApi {
    /** Puts members (ucids, comma-separated) into a group. */
    Observable<BaseResponse> setMemberToContractGroup(String groupId, String members);

    Observable<BaseResponse<CreateContractGroupResult>> createContractGroup(String groupName);

    Observable<BaseResponse> deleteContractGroup(String groupId);

    Observable<BaseResponseInfo> modifyContractGroup(String groupName, String groupId);
}
