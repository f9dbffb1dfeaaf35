package com.ke.live.controller.video;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.ke.live.controller.im.entity.LikeCountsInfo;
import com.ke.live.controller.network.LiveApi;
import com.ke.live.controller.network.LiveCallbackAdapter;
import com.ke.live.controller.network.LiveServiceGenerator;
import com.ke.live.controller.network.Result;

/** The room's interactions with the live service beside the stream: likes. */
public class VideoController {
    private final int mRoomId;

    public VideoController(int roomId) {
        mRoomId = roomId;
    }

    /** Adds count likes of this user to the room; a count of 0 or less sends nothing. */
    public HttpCall<Result<LikeCountsInfo>> addLikeCount(int count, LiveCallbackAdapter<Result<LikeCountsInfo>> callback) {
        if (count <= 0) {
            return null;
        }
        HttpCall<Result<LikeCountsInfo>> call = LiveServiceGenerator.createService(LiveApi.class).addLikeCount(mRoomId, count);
        call.enqueue(callback != null ? callback : new LiveCallbackAdapter<Result<LikeCountsInfo>>());
        return call;
    }
}
