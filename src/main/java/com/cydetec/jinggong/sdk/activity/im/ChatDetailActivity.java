/*
 * Chat screen that passes creation straight to ChatActivity and adds no behaviour of its own.
 */
package com.cydetec.jinggong.sdk.activity.im;

import android.os.Bundle;

import com.cydetec.sdk.chatui.conv.chat.ChatActivity;

public class ChatDetailActivity extends ChatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
