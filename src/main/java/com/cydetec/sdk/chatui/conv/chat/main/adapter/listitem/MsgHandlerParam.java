package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;

import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;

/** What every message item handler of a chat gets: the screen, the chat and its adapter. */
public class MsgHandlerParam {
    public final Context mContext;
    public final ChatContext mChatContext;
    public final ChatAdapter mChatAdapter;

    public MsgHandlerParam(Context context, ChatContext chatContext, ChatAdapter chatAdapter) {
        mContext = context;
        mChatContext = chatContext;
        mChatAdapter = chatAdapter;
    }
}
