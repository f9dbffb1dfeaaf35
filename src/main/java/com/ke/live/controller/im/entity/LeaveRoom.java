package com.ke.live.controller.im.entity;

/** Data of the "leave_room" control message: a user left, with the room's online count. */
public class LeaveRoom {
    public String userId;
    public int onlineUserCount;
}
