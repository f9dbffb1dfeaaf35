/*
 * Handles clicks on official account rows in the conversation list. Every click is first reported
 * to the SDK's statistics dependency. An account with the id KE_ZHUANGXIUZHUSHOU and no entry in
 * OfficialAccountConfigManager's system user map opens a chat directly with fixed extras. Every
 * other click goes to the default handler.
 */
package com.ke.libcore.base.support.im.dependency;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.convlist.ConvListAccountBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatConvListDependency;
import com.cydetec.sdk.im.function.OfficialAccountConfigManager;
import com.cydetec.sdk.im.net.response.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OfficialAccountConvListDependency extends DefaultChatConvListDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onOfficialAccountItemClicked(Context context, ConvListAccountBean convListAccountBean, View view) {
        if (PatchProxy.proxy(new Object[]{context, convListAccountBean, view}, this, changeQuickRedirect, false, 1565, new Class[]{Context.class, ConvListAccountBean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is keyed by account id; a null result means the SDK holds no config for this
        // account.
        AccountInfo accountInfo = (AccountInfo) OfficialAccountConfigManager.getInstance().getSystemUserIdMap().get(convListAccountBean.mAccountBean.accountId);
        ChatUiSdk.getChatStatisticalAnalysisDependency().onConvItemClickEvent(convListAccountBean.mConvBean, convListAccountBean.mAccountBean.accountId);
        if (accountInfo == null && TextUtils.equals("KE_ZHUANGXIUZHUSHOU", convListAccountBean.mAccountBean.accountId)) {
            // These params are turned into JSON and passed to buildIntentExtras. They use the same
            // city_code as ChatExtraParamsProvider, but port im_convlist.
            HashMap params = new HashMap(1);
            params.put("port", "im_convlist");
            params.put("city_code", "110000");
            // convInfo receives the conversation id, type 3 and the account id; msg receives -1
            // and a preset text.
            Bundle chatActivityIntentBean = ChatFragment.buildIntentExtras(JsonTools.toJson(params)).convInfo(convListAccountBean.mConvBean.convId, 3, convListAccountBean.mAccountBean.accountId).msg(-1, "你好，装修顾问").get();
            ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(context, chatActivityIntentBean);
            // Returns early, so the default handler is skipped for this account.
            return;
        }
        super.onOfficialAccountItemClicked(context, convListAccountBean, view);
    }
}
