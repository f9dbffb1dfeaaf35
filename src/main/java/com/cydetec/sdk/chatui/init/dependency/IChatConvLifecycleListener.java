package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;

import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.im.bean.ConvBean;

/** Told when a chat opens and closes: one with a user or group (common) or with an official account. */
public interface IChatConvLifecycleListener {
    void onCommonConversationEnter(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo);

    void onCommonConversationQuit(Context context, ConvBean convBean);

    void onAccountConversationEnter(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo);

    void onAccountConversationQuit(Context context, ConvBean convBean);
}
