package com.cydetec.sdk.chatui.conv.chat.event;

/**
 * A call asked for from the chat (the IM's call scheme): in conversation convId (0: the chat on
 * screen), of callType (null: a voice call).
 */
public class RtcCallEvent {
    public final long convId;
    public final String scheme;
    public final String callType;

    public RtcCallEvent(long convId, String scheme, String callType) {
        this.convId = convId;
        this.scheme = scheme;
        this.callType = callType;
    }
}
