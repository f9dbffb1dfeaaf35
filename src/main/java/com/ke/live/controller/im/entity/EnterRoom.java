package com.ke.live.controller.im.entity;

/** Data of the "enter_room" control message: a user entered, with the room's online count. */
public class EnterRoom {
    public String userId;
    public int onlineUserCount;
}
