package com.cydetec.sdk.chatui.init;

import android.content.Context;

/** The application context the chat UI was opened with. */
public final class ContextHolder {
    private static Context sAppContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context appContext() {
        return sAppContext;
    }
}
