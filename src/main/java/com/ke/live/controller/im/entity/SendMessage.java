package com.ke.live.controller.im.entity;

/** A chat line this user sent; msgId is the id the channel gave it. */
public class SendMessage {
    public long msgId;
    public String roomId;
    public String text;
}
