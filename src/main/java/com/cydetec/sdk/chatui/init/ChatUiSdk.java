package com.cydetec.sdk.chatui.init;

import android.content.Context;

import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiSdkDependency;

/**
 * The chat UI's entry: the host opens it with its dependencies (the user, calls, screens) and the
 * UI's parts read them here.
 */
public final class ChatUiSdk {
    private static IChatUiSdkDependency sChatUiDependency;
    private static IChatRtcDependency sChatRtcDependency;

    private ChatUiSdk() {
    }

    /** Opens the chat UI in the application of context with the host's user dependency. */
    public static void init(Context context, IChatUiSdkDependency dependency) {
        ContextHolder.init(context);
        sChatUiDependency = dependency;
    }

    public static IChatUiSdkDependency getChatUiDependency() {
        return sChatUiDependency;
    }

    /** The signed-in user, or null before the host tells it. */
    public static MyInfoBean getMyInfo() {
        return sChatUiDependency == null ? null : sChatUiDependency.getMyInfo();
    }

    public static void setChatRtcDependency(IChatRtcDependency dependency) {
        sChatRtcDependency = dependency;
    }

    public static IChatRtcDependency getChatRtcDependency() {
        return sChatRtcDependency;
    }
}
