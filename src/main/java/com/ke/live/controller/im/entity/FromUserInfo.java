package com.ke.live.controller.im.entity;

/** The sender of a room message. */
public class FromUserInfo {
    public String nickname;
    public String avatar;
    public int label;
}
