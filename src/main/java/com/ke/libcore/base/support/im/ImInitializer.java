/*
 * Starts and stops the chat SDK and reports conversation entries to the server. init builds an
 * IMParam from login state, stored config and the device id, hands it to ChatUiSdkBridge.openIM,
 * and then registers one shared static listener on ConvTitleBarDependency. release closes the SDK
 * again. buildImParam reads the ucid, login token and IM token at the moment init runs, so the SDK
 * starts with whatever LoginManager holds then.
 */
package com.ke.libcore.base.support.im;

import android.app.Application;
import android.content.Context;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.support.im.engine.lib.chatsdk.ChatUiSdkBridge;
import com.ke.libcore.support.im.engine.lib.chatsdk.ImParamBuilder;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.BaseChatDependencyProvider;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ConversationListenerAdapter;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ConvTitleBarDependency;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.param.OauthInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Im 初始化
 */
public class ImInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application context, BaseChatDependencyProvider dependency) {
        // Robust hot-patch hook: when an installed patch handles this method, isSupported is true
        // and the original body is skipped. Each method in this file begins with the same check.
        if (PatchProxy.proxy(new Object[]{context, dependency}, (Object) null, changeQuickRedirect, true, 1550, new Class[]{Application.class, BaseChatDependencyProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatUiSdkBridge.openIM(context, buildImParam(context), dependency);
        // sendImInfoListener is one static instance, and every call to init passes that same
        // object to addListener again.
        ConvTitleBarDependency.addListener(sendImInfoListener);
    }

    private static IMParam buildImParam(Application application) {
        OauthInfo oauthInfo;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, (Object) null, changeQuickRedirect, true, 1551, new Class[]{Application.class}, IMParam.class);
        if (result.isSupported) {
            return (IMParam) result.result;
        }
        // When online, the builder gets server env 1 with debug off; otherwise it gets env 3 with
        // debug on.
        boolean isOnline = AppConfigStore.isImOnline();
        ImTokenBean dataBean = LoginManager.getInstance().getImToken2();
        // Without a stored IM token, only setOauthInfo receives null. The ucid, login token, app
        // id, key, user agent and device id are still set.
        if (dataBean != null) {
            oauthInfo = new OauthInfo(dataBean.accessToken, dataBean.updateTime, dataBean.expiresIn, dataBean.refreshToken, dataBean.tokenType, dataBean.userId);
        } else {
            oauthInfo = null;
        }
        ImParamBuilder builder = new ImParamBuilder();
        return builder.setUcid(LoginManager.getInstance().getUcid()).setServerEnv(isOnline ? 1 : 3).setDebugEnv(!isOnline).setAppId(AppConfig.getImId()).setToken(LoginManager.getInstance().getToken()).setAppKey(AppConfig.getImKey()).setUa(LoginManager.getInstance().getUserAgent()).setDeviceId(DeviceUtil.getDeviceID(application)).setOauthInfo(oauthInfo).build();
    }

    public static void release() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 1552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatUiSdkBridge.closeIM();
    }

    /**
     * Runs when the user enters a conversation. Only when z is false and canEnterConversation
     * accepts the extras and conversation, it posts three values to sendIMInfo: the conversation
     * id, the own ucid, and the peer user id from the intent extras.
     */
    private static ConversationListenerAdapter sendImInfoListener = new ConversationListenerAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onConversationEnter(boolean z, Context context, ConvBean convBean, ChatIntentExtrasInfo chatIntentExtrasInfo) {
            if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), context, convBean, chatIntentExtrasInfo}, this, changeQuickRedirect, false, 1553, new Class[]{Boolean.TYPE, Context.class, ConvBean.class, ChatIntentExtrasInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!z && canEnterConversation(chatIntentExtrasInfo, convBean)) {
                // chatIntentExtrasInfo.convInfoExtras.userId is read directly, so any entry that
                // passes the check must carry extras. The reply goes to an empty
                // LinkCallbackAdapter subclass, which leaves the result and failure handling to
                // that adapter's defaults.
                RetrofitFactory.createRetrofitService(ApiService.class).sendIMInfo(convBean.convId, LoginManager.getInstance().getUcid(), chatIntentExtrasInfo.convInfoExtras.userId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
                });
            }
        }
    };
}
