package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;

/** How the host lets the user sign in again (the chat UI needs a signed-in user). */
public interface IChatUiPostLoginDependency {
    void goToLogin(Context context);
}
