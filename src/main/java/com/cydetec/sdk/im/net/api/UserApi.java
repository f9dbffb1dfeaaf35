/*
 * Declares the profile lookup that UserImpl calls through IMNetManager, for one id or several
 * comma-joined ids.
 */
package com.cydetec.sdk.im.net.api;

import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.UserDetailResult;

import rx.Observable;

/** The IM server's user API. */
public interface UserApi {
    Observable<BaseResponse<UserDetailResult>> fetchUserDetail(String ucid);
}
