/*
 * Base of the handlers for centered notice rows. A frame id of 0 makes createItemView inflate the
 * notice layout as the whole row, so the container id is never used and the view holder is built
 * from the item view alone.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

/** A notice in the middle of the chat (no avatar, no side): one line of text. */
public abstract class ChatNoticeBaseMsgHandler extends MsgItemHandler<ChatNoticeBaseMsgHandler.NoticeViewHolder> {

    public ChatNoticeBaseMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_notice);
    }

    @Override
    protected int getFrameLayoutId() {
        return 0;
    }

    @Override
    protected int getContentContainerId() {
        return 0;
    }

    @Override
    public NoticeViewHolder newViewHolder(View itemView, View contentView) {
        return new NoticeViewHolder(itemView);
    }

    public static class NoticeViewHolder {
        public final TextView mNoticeMsgTextView;

        NoticeViewHolder(View itemView) {
            mNoticeMsgTextView = itemView.findViewById(R.id.chat_item_notice_text);
        }
    }
}
