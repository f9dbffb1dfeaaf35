package com.ke.live.controller;

/** Who enters which room: userRole 1 is the anchor, any other value an audience member. */
public class VideoCoreParams {
    public static final int ROLE_ANCHOR = 1;

    public int roomId;
    public String userId;
    public int userRole;
    public String nickName;
    public String avatar;
    /** The app's scene of the room (1: live show). */
    public int appScene;

    public boolean isAnchor() {
        return userRole == ROLE_ANCHOR;
    }
}
