/*
 * Base ConvListener with empty enter and quit callbacks, so subclasses override only what they
 * need, plus a gate deciding whether a conversation may be opened.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import android.content.Context;
import android.text.TextUtils;

import com.ke.libcore.core.config.AppConfig;
import com.cydetec.router2.Router;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.im.bean.ConvBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConversationListenerAdapter implements ConvTitleBarDependency.ConvListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onConversationEnter(boolean account, Context context, ConvBean convBean, ChatIntentExtrasInfo extrasInfo) {
    }

    public void onConversationQuit(boolean account, Context context, ConvBean convBean) {
    }

    public boolean canEnterConversation(ChatIntentExtrasInfo extrasInfo, ConvBean convBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extrasInfo, convBean}, this, changeQuickRedirect, false, 4469, new Class[]{ChatIntentExtrasInfo.class, ConvBean.class}, Boolean.TYPE);
        // True only when the conversation, the extras and their convInfoExtras are present, the
        // router's getucid method returns non-empty text, and the extras carry a non-empty userId;
        // the null checks come first, so the router is called only for complete input.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (convBean == null || extrasInfo == null || extrasInfo.convInfoExtras == null || TextUtils.isEmpty(toText(Router.create(AppConfig.getCurrentSchemaFull() + "method/getucid").call())) || TextUtils.isEmpty(extrasInfo.convInfoExtras.userId)) ? false : true;
    }

    /**
     * Null stays null so TextUtils.isEmpty treats a missing result as empty; anything else becomes
     * its String.valueOf text.
     */
    private static String toText(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
