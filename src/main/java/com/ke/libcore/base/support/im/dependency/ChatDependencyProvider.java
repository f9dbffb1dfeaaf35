/*
 * Gives the chat SDK this app's versions of its pluggable hooks: page theme and empty views, extra
 * request headers, title bar buttons, the reaction to an invalidated login, and official account
 * clicks in the conversation list. Each getter returns a new object on every call, so no state is
 * shared between calls. Because the class extends BaseChatDependencyProvider, an instance can be
 * passed to ImInitializer.init.
 */
package com.ke.libcore.base.support.im.dependency;

import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.BaseChatDependencyProvider;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ConvTitleBarDependency;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.HeadersProvider;
import com.cydetec.sdk.chatui.init.dependency.IChatConvListDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiPageConfigDependency;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatDependencyProvider extends BaseChatDependencyProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IChatUiPageConfigDependency getChatUiPageConfigDependency() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1560, new Class[0], IChatUiPageConfigDependency.class);
        if (result.isSupported) {
            return (IChatUiPageConfigDependency) result.result;
        }
        // Gives every page class the light theme and a custom empty view for list types 1 and 2.
        return new ChatPageConfigDependency();
    }

    @Override
    public HeadersProvider getHeadersProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1561, new Class[0], HeadersProvider.class);
        if (result.isSupported) {
            return (HeadersProvider) result.result;
        }
        // Adds the fixed city_code and port pairs to what the SDK sends.
        return new ChatExtraParamsProvider();
    }

    @Override
    public ConvTitleBarDependency getConvTitleBarDependency() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1562, new Class[0], ConvTitleBarDependency.class);
        if (result.isSupported) {
            return (ConvTitleBarDependency) result.result;
        }
        // Gives common conversations a right button that opens the peer's designer homepage.
        return new ChatTitleButtonDependency();
    }

    @Override
    public LoginSignatureListener getLoginSignatureListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0], LoginSignatureListener.class);
        if (result.isSupported) {
            return (LoginSignatureListener) result.result;
        }
        // When the SDK reports the login as invalid, the app's local login data is cleared.
        return new ChatLoginInvalidListener();
    }

    @Override
    public IChatConvListDependency getChatConvListDependency() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], IChatConvListDependency.class);
        if (result.isSupported) {
            return (IChatConvListDependency) result.result;
        }
        // Clicks on one specific official account open a chat directly; other accounts fall back
        // to the default behaviour.
        return new OfficialAccountConvListDependency();
    }
}
