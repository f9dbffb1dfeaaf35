package com.cydetec.sdk.chatui.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the chat UI's screens. */
public class ChatUiBaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    /** The view of id, typed as the caller needs it. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
