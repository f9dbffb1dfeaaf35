package com.ke.live.controller.im.entity;

/** Data of the "likes_increase" control message: the room's total like count. */
public class LikeCountsInfo {
    public int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
}
