/*
 * Parses the auto-reply payload as JSON and passes its text to the shared text setup. When the
 * payload does not parse, the raw content is shown instead.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.widget.TextView;

import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows an automatic reply: its text, {"text": ...}, with links. */
public class AutoReplyMsgHelper {

    public static void setupView(Context context, ChatContext chatContext, Msg msg, TextView textView, boolean isMe) {
        AutoReply reply = JsonUtil.fromJson(msg.getMsgContent(), AutoReply.class);
        TextMsgHelper.setTextView(chatContext, textView, reply == null ? msg.getMsgContent() : reply.text,
                msg.getMsgType(), msg.getMsgId(), msg.getMsgFrom(), true);
    }

    static class AutoReply {
        String text;
    }
}
