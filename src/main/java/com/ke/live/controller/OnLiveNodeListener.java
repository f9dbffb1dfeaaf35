package com.ke.live.controller;

import com.ke.live.controller.video.entity.LiveInfo;
import com.ke.live.controller.video.entity.RoomConfig;

/** The steps of a room's life, as {@link LiveController} goes through them (on the main thread). */
public interface OnLiveNodeListener {
    void onEnterRoomSuccess(RoomConfig roomConfig);

    void onEnterRoomError(int code, String msg);

    /** Just before the live stream starts to play from the CDN. */
    void onCDNBefore();

    void onStartLiveSuccess(LiveInfo liveInfo);

    void onStartLiveError(int code, String msg);
}
