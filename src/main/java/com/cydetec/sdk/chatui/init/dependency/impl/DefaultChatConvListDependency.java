/*
 * Supplies the conversation list's default handling of official-account items: a tap builds chat
 * extras from the item's conversation and account and hands them to the jump dependency, and a
 * long press is declined.
 */
package com.cydetec.sdk.chatui.init.dependency.impl;

import android.content.Context;
import android.view.View;

import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.convlist.ConvListAccountBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatConvListDependency;

/** By default an official account's conversation opens as a chat, and holding it does nothing. */
public class DefaultChatConvListDependency implements IChatConvListDependency {

    @Override
    public void onOfficialAccountItemClicked(Context context, ConvListAccountBean convListAccountBean, View view) {
        // The extras carry the conversation's id and type plus the account id, which is null when
        // the item has no account bean; mConvBean is read without a check, so it must be set.
        ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(context,
                ChatFragment.buildIntentExtras(null).convInfo(convListAccountBean.mConvBean.convId,
                        convListAccountBean.mConvBean.convType,
                        convListAccountBean.mAccountBean == null ? null : convListAccountBean.mAccountBean.accountId).get());
    }

    @Override
    public boolean onNotityAccountItemLongClick(Context context, ConvListAccountBean convListAccountBean, View view) {
        // Returning false marks the long press as not consumed.
        return false;
    }

    @Override
    public boolean onSubscriptionAccountItemLongClick(Context context, ConvListAccountBean convListAccountBean, View view) {
        return false;
    }
}
