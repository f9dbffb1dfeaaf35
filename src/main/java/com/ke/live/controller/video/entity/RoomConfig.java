package com.ke.live.controller.video.entity;

/** Answer of entering a room: the room's state and counts, and where its stream plays from. */
public class RoomConfig {
    public RoomInfo roomInfo;
    /** The signature for the real-time room (anchors). */
    public String userSig;

    public static class RoomInfo {
        public String roomId;
        public String anchorId;
        /** 1 not started, 2 live, 3 ended. */
        public int liveStatus;
        public int userLikeCount;
        public int roomUserCount;
        /** The live stream's CDN address (FLV). */
        public String playUrl;
        /** The stream id of the anchor's video. */
        public String streamId;
    }
}
