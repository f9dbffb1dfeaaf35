/*
 * Opens the chat detail screen through the router, optionally with outgoing messages and a JSON
 * blob of send parameters. startChat wraps one text message and passes it to startChatWithMsgs.
 * That method builds intent extras from buildParamsJson, gives the assistant account its own
 * conversation type, and navigates. buildUniversalCardJson separately serializes a card message.
 */
package com.ke.libcore.support.im.engine.lib.send;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.im.engine.lib.chatsdk.ChatUiSdkBridge;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.router2.Router;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IChatFragmentErtrasBuilderActions;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IUserInfo;
import com.cydetec.sdk.im.bean.msg.UniversalCardMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 启动聊天界面工具类
 */
public class ChatLauncher {
    public static int CONV_TYPE_ONE = 1;
    public static int CONV_TYPE_TWO = 2;
    /**
     * 装修助手聊天
     */
    public static int CONV_TYPE_THREE = 3;

    /**
     * When imUid equals this value, startChatWithMsgs opens the chat with CONV_TYPE_THREE and an
     * empty second argument instead of a plain user chat.
     */
    public static String DECORATION_ASSISTANT_ID = "KE_ZHUANGXIUZHUSHOU";

    public static void startChat(Context context, String imUid, String content, ImSendParams imSendParams) {
        if (context == null) {
            return;
        }
        List<Integer> type = new ArrayList<>();
        List<String> msg = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            // Type -1 pairs by index with the body in msg. Null or empty content leaves both lists
            // empty, so no messages are attached.
            type.add(-1);
            msg.add(content);
        }
        startChatWithMsgs(context, imUid, msg, type, imSendParams);
    }

    public static void startChatWithMsgs(Context context, String imUid, List<String> msgBodyList, List<Integer> messageTypeList, ImSendParams imSendParams) {
        if (context == null) {
            return;
        }
        IUserInfo userInfo = ChatFragment.buildIntentExtras(buildParamsJson(imSendParams));
        IChatFragmentErtrasBuilderActions builder;
        if (TextUtils.equals(imUid, DECORATION_ASSISTANT_ID)) {
            builder = userInfo.userWithConvType(imUid, "", CONV_TYPE_THREE);
        } else {
            builder = userInfo.userId(imUid);
        }
        Bundle bundle = builder.get();
        // Only the type list is checked here; the body list is passed along as given.
        if (!CollectionUtil.isEmpty(messageTypeList)) {
            builder.msg(messageTypeList, msgBodyList);
        }
        Router.create(RouteUri.CHAT_DETAIL).with(bundle).navigate(context);
    }

    /**
     * 组装json串
     */
    public static String buildParamsJson(ImSendParams imSendParams) {
        if (imSendParams == null) {
            imSendParams = new ImSendParams();
        }
        // If the callbacks, the headers provider or its header map is missing or empty, the params
        // are serialized without header data.
        if (ChatUiSdkBridge.getCallbacks() != null
                && ChatUiSdkBridge.getCallbacks().getHeadersProvider() != null
                && !CollectionUtil2.isEmpty(ChatUiSdkBridge.getCallbacks().getHeadersProvider().getHeaders())) {
            HashMap<String, String> dataMap = ChatUiSdkBridge.getCallbacks().getHeadersProvider().getHeaders();
            // remove moves port and city_code into the top-level params, and the remaining headers
            // go to app data. Because the setters ignore empty input, a null or empty header value
            // leaves any existing value in place.
            imSendParams.setPort(dataMap.remove("port"));
            imSendParams.setCityCode(dataMap.remove("city_code"));
            imSendParams.putAllData(dataMap);
        }
        return imSendParams.toJson();
    }

    /**
     * scheme and push content come from the caller, while desc is a fixed fallback text asking the
     * user to upgrade the app.
     */
    public static String buildUniversalCardJson(String scheme, String pushContent) {
        UniversalCardMsgBean universalCardMsgBean = new UniversalCardMsgBean();
        universalCardMsgBean.scheme = scheme;
        universalCardMsgBean.desc = "[您收到一条消息，请升级APP版本后查看]";
        universalCardMsgBean.push_content = pushContent;
        return JsonUtils2.toJsonStr(universalCardMsgBean);
    }
}
