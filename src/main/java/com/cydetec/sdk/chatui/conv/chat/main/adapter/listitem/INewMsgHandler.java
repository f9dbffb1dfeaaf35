package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

/** Makes the handler of one kind of message item (see MsgHandlerFactory). */
public interface INewMsgHandler {
    MsgItemHandler newHandler(MsgHandlerParam param);
}
