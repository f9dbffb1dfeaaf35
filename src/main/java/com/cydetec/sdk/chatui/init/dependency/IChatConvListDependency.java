package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;
import android.view.View;

import com.cydetec.sdk.chatui.conv.convlist.ConvListAccountBean;

/** What the host does when an official account's conversation is tapped or held in the list. */
public interface IChatConvListDependency {
    void onOfficialAccountItemClicked(Context context, ConvListAccountBean convListAccountBean, View view);

    boolean onNotityAccountItemLongClick(Context context, ConvListAccountBean convListAccountBean, View view);

    boolean onSubscriptionAccountItemLongClick(Context context, ConvListAccountBean convListAccountBean, View view);
}
