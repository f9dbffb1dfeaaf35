/*
 * Gives each of the five OnLiveNodeListener steps an empty body, so a subclass registered with
 * LiveController.registerLiveNodeListener overrides only the steps it reacts to.
 */
package com.ke.live.controller;

import com.ke.live.controller.video.entity.LiveInfo;
import com.ke.live.controller.video.entity.RoomConfig;

/** Ignores every step; listeners override the ones they need. */
public class SimpleLiveNodeImpl implements OnLiveNodeListener {
    @Override
    public void onEnterRoomSuccess(RoomConfig roomConfig) {
    }

    @Override
    public void onEnterRoomError(int code, String msg) {
    }

    /**
     * Heard only on the audience path, when the room is live and has a playUrl.
     */
    @Override
    public void onCDNBefore() {
    }

    @Override
    public void onStartLiveSuccess(LiveInfo liveInfo) {
    }

    @Override
    public void onStartLiveError(int code, String msg) {
    }
}
