package com.cydetec.sdk.chatui.util;

import android.view.View;

/** View lookup of the chat UI's list items. */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** The view of id under root, typed as the caller needs it (null when root is null or has none). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }
}
