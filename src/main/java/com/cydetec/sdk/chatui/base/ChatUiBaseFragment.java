package com.cydetec.sdk.chatui.base;

import androidx.fragment.app.Fragment;

/** The base of the chat UI's fragments. */
public class ChatUiBaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
}
