/*
 * Declares the form-encoded POST requests the live service takes for a room: entering it, starting
 * and stopping its live, and adding likes. Each answer comes wrapped in Result and is returned as
 * an HttpCall, which the caller enqueues.
 */
package com.ke.live.controller.network;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.ke.live.controller.im.entity.LikeCountsInfo;
import com.ke.live.controller.video.entity.LiveInfo;
import com.ke.live.controller.video.entity.RoomConfig;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The live service's room requests. */
public interface LiveApi {

    /**
     * The answer carries the room's state and the anchor's userSig.
     */
    @FormUrlEncoded
    @POST("/live/room/enter")
    HttpCall<Result<RoomConfig>> enterRoom(@Field("roomId") int roomId, @Field("userId") String userId, @Field("role") int role);

    @FormUrlEncoded
    @POST("/live/room/start")
    HttpCall<Result<LiveInfo>> startLive(@Field("roomId") int roomId);

    /**
     * The data of the answer is left untyped.
     */
    @FormUrlEncoded
    @POST("/live/room/stop")
    HttpCall<Result<Object>> stopLive(@Field("roomId") int roomId);

    /**
     * VideoController only sends this with a count above 0.
     */
    @FormUrlEncoded
    @POST("/live/room/like")
    HttpCall<Result<LikeCountsInfo>> addLikeCount(@Field("roomId") int roomId, @Field("count") int count);
}
