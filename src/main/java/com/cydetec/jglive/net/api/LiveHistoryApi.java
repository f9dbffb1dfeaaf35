/*
 * Retrofit interface that posts a ChatListBody and returns chat messages as a Result holding a
 * list of ReceivedMessageBean.
 */
package com.cydetec.jglive.net.api;

import com.ke.live.controller.network.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.jglive.net.api.bean.live.ChatListBody;
import com.cydetec.jglive.net.api.bean.live.ReceivedMessageBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LiveHistoryApi {

    /**
     * The JSON content-type header matches the Body parameter, which Retrofit serializes as the
     * request body.
     */
    @Headers("Content-type:application/json")
    @POST("/im/batchQueryLatestChatIm")
    HttpCall<Result<List<ReceivedMessageBean>>> queryChatLogs(@Body ChatListBody chatListBody);

}
