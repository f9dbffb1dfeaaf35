/*
 * Hosts the chat screen: onCreate inflates the layout and adds a ChatFragment built from the
 * intent extras under the tag "chat", which getChatFragment later looks up.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydetec.sdk.chatui.R;

/** The chat screen: holds the ChatFragment of the extras it was opened with. */
public class ChatActivity extends AppCompatActivity {
    private static final String TAG_CHAT = "chat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_chat);
        // After a recreate the fragment manager restores the tagged fragment itself, so a new one
        // is added only when none exists; commitNow makes it findable right away.
        if (getSupportFragmentManager().findFragmentByTag(TAG_CHAT) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_fragment_container, ChatFragment.newInstance(getIntent().getExtras()), TAG_CHAT)
                    .commitNow();
        }
    }

    public ChatFragment getChatFragment() {
        return (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
    }
}
