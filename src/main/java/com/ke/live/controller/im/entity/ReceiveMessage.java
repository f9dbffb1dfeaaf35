package com.ke.live.controller.im.entity;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * A message that arrived in a room. payload holds the message elements; each one's content is kept
 * as JSON and read by its msgType.
 */
public class ReceiveMessage {
    public long msgId;
    public String roomId;
    public String fromUserId;
    public FromUserInfo fromUserInfo;
    public long timestamp;
    public List<Payload> payload;

    public static class Payload extends Message {
        public JsonElement content;
    }
}
