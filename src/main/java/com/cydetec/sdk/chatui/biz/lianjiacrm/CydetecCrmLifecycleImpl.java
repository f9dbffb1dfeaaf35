package com.cydetec.sdk.chatui.biz.lianjiacrm;

import android.content.Context;

import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.init.dependency.IChatConvLifecycleListener;
import com.cydetec.sdk.im.bean.ConvBean;

/**
 * The customer-service side of the chats' lifecycle: a chat with an official account is a
 * service session that the service keeps on the server (nothing to do here); hosts extend it to
 * hear the chats open and close.
 */
public class CydetecCrmLifecycleImpl implements IChatConvLifecycleListener {

    @Override
    public void onCommonConversationEnter(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo) {
    }

    @Override
    public void onCommonConversationQuit(Context context, ConvBean convBean) {
    }

    @Override
    public void onAccountConversationEnter(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo) {
    }

    @Override
    public void onAccountConversationQuit(Context context, ConvBean convBean) {
    }
}
