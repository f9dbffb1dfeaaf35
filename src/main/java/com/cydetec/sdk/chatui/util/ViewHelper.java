package com.cydetec.sdk.chatui.util;

import android.view.View;

/** View lookup of the chat UI's list items. */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** The view of id under root (null when root is null or has none). */
    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
