package com.cydetec.jglive.net.api.bean;

/**
 * Data of the room prepare answer (prepareEnterRoomInfo): who this user is in the room and the
 * token the live service takes. role 1 is the anchor.
 */
public class UserTokenInfo {
    public String appKey;
    public String userToken;
    public String userId;
    public int role;
    public String nickName;
    public String avatar;
}
