package com.cydetec.jglive.entity;

/**
 * One line of the room's captions: the sender's name and the text. msgId is the chat message's
 * id, by which a revoked message's line is removed; lines that are not messages keep 0.
 */
public class CaptionItemBean {
    public String fromUserName;
    public String content;
    public String fromUserId;
    public long msgId;

    public CaptionItemBean(String fromUserName, String content) {
        this(fromUserName, content, null, 0);
    }

    public CaptionItemBean(String fromUserName, String content, String fromUserId) {
        this(fromUserName, content, fromUserId, 0);
    }

    public CaptionItemBean(String fromUserName, String content, String fromUserId, long msgId) {
        this.fromUserName = fromUserName;
        this.content = content;
        this.fromUserId = fromUserId;
        this.msgId = msgId;
    }
}
