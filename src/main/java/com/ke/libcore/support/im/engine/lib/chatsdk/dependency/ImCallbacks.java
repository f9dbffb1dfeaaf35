package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import com.cydetec.sdk.chatui.init.dependency.IChatConvListDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiPageConfigDependency;
import com.cydetec.sdk.im.itf.LoginSignatureListener;

/**
 * What the app hands the chat UI when IM opens (see
 * {@link com.ke.libcore.support.im.engine.lib.chatsdk.ChatUiSdkBridge#openIM}): its page styles,
 * the extra headers of its messages, its conversation title bars and list, and the listener told
 * when the IM login is no longer valid. Each is null here, meaning the chat UI's default.
 */
public class ImCallbacks {

    public IChatUiPageConfigDependency getChatUiPageConfigDependency() {
        return null;
    }

    public HeadersProvider getHeadersProvider() {
        return null;
    }

    public ConvTitleBarDependency getConvTitleBarDependency() {
        return null;
    }

    public LoginSignatureListener getLoginSignatureListener() {
        return null;
    }

    public IChatConvListDependency getChatConvListDependency() {
        return null;
    }
}
