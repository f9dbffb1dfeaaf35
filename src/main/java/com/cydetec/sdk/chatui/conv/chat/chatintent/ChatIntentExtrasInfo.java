package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What opens a chat (the extras of the chat screen): the conversation, or the user to chat with,
 * the host's extra JSON, and messages to send at once.
 */
public class ChatIntentExtrasInfo implements Serializable {
    public static final String EXTRA_KEY = "chatui_chat_intent_extras";

    public String extraJson;
    public ConvInfoExtras convInfoExtras = new ConvInfoExtras();
    public List<Integer> msgTypes = new ArrayList<>();
    public List<String> msgContents = new ArrayList<>();

    /** The conversation (convId), or the user to chat with (userId) and the kind of chat. */
    public static class ConvInfoExtras implements Serializable {
        public long convId;
        public int convType;
        public String userId;
        public String userName;
        public String accountId;
    }

    /** The extras in bundle, or null when it has none. */
    public static ChatIntentExtrasInfo fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Object info = bundle.getSerializable(EXTRA_KEY);
        if (info instanceof ChatIntentExtrasInfo) {
            return (ChatIntentExtrasInfo) info;
        }
        // a link's query (decorate/chat/detail?userId=...) opens the chat with that user
        String userId = bundle.getString("userId");
        if (userId == null) {
            return null;
        }
        ChatIntentExtrasInfo byLink = new ChatIntentExtrasInfo();
        byLink.convInfoExtras.userId = userId;
        return byLink;
    }
}
