package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.GroupConvConfig;

/** What holding a message of the chat offers (copy, reply, withdraw ...). */
public interface IChatMsgOperationDependency {
    void onMsgLongClick(Context context, ConvBean convBean, GroupConvConfig groupConvConfig, Msg msg, View view);

    /** An image of the chat was tapped: images holds the images to browse, index the tapped one. */
    void onImageMsgClick(Context context, ConvBean convBean, Msg msg, View view, List<ChatImageBrowseBean> images, int index);
}
