package com.cydetec.sdk.chatui.conv.chat.event;

import com.cydetec.sdk.im.bean.msg.MsgAttrBean;

/** A message to send in the open chat (posted by the host): its type, payload and attributes. */
public class SendMsgEvent {
    public final int msgType;
    public final String content;
    public final MsgAttrBean attrBean;

    public SendMsgEvent(int msgType, String content, MsgAttrBean attrBean) {
        this.msgType = msgType;
        this.content = content;
        this.attrBean = attrBean;
    }
}
