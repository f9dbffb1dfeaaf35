/*
 * Renders a message's HTML content into a TextView in compact mode and then, when showLinks is
 * set, hands the view to TextMsgHelper so its links are handled using the message's type, id and
 * sender.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows rich text (simple HTML) with its links working like those of text messages. */
public class RichTextHelper {

    public static void setupView(Context context, ChatContext chatContext, String content, TextView textView, Msg msg,
                                 boolean showLinks) {
        // A null content clears the view to empty text.
        textView.setText(content == null ? "" : Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        if (showLinks) {
            TextMsgHelper.interceptHyperLink(textView, chatContext, msg.getMsgType(), msg.getMsgId(), msg.getMsgFrom());
        }
    }
}
