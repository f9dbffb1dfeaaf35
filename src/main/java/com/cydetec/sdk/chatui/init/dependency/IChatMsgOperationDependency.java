package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;
import android.view.View;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.GroupConvConfig;

/** What holding a message of the chat offers (copy, reply, withdraw ...). */
public interface IChatMsgOperationDependency {
    void onMsgLongClick(Context context, ConvBean convBean, GroupConvConfig groupConvConfig, Msg msg, View view);
}
