package com.cydetec.sdk.chatui.conv.chat.event;

import com.cydetec.sdk.im.db.table.Msg;

/** The quote of a replied message was tapped: the chat shows that message. */
public class ClickReplyMsgEvent {
    public final Msg msg;

    public ClickReplyMsgEvent(Msg msg) {
        this.msg = msg;
    }
}
