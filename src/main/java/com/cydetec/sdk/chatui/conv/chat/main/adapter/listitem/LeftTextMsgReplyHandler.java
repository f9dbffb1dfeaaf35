/*
 * Binds an incoming text message that quotes another message. Its layout adds a block for the
 * quoted sender's name and the quoted content, and the holder finds these next to the message text
 * and receipt views. bindView runs the base binding and fills the text and receipt as the plain
 * text handler does. It then passes the message attributes, the quote views and the outer
 * container to TextMsgHelper.setReplyContent, which shows the quoted message. Robust patch checks
 * guard both overrides.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftTextMsgReplyHandler extends BaseLeftMsgHandler<LeftTextMsgReplyHandler.LeftTextMsgReplyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftTextMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left_reply);
    }

    @Override
    public void bindView() {
        // A patch that reports isSupported has already replaced this body, so nothing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25399, new Class[0], void.class).isSupported) {
            return;
        }
        super.bindView();
        // The row's own text comes from the message, while the quote below is read from
        // getMsgAttr() rather than from the message content.
        TextMsgHelper.setTextContentForLeftMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe,
                mViewHolder.mMsgTextView, mViewHolder.receiptView);

        // 获取消息回复内容并显示
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(), mChatContext, mContext,
                mViewHolder.mReplyMsgName, mViewHolder.mReplyMsgContent,
                mViewHolder.mReplyMsgContainer, mMsg, mViewHolder.mContainer);
    }

    public static class LeftTextMsgReplyViewHolder extends BaseLeftViewHolder {

        TextView mMsgTextView;
        ImageView receiptView;
        TextView mReplyMsgName;// 回复消息发送者姓名
        TextView mReplyMsgContent;// 回复消息内容
        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        LeftTextMsgReplyViewHolder(View itemView, View contentView) {
            // Here the base holder gets the container that wraps both the quote and the message,
            // which is the same view kept in mContainer.
            super(itemView, contentView.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = contentView.findViewById(R.id.chat_item_detail_left_message);
            receiptView = contentView.findViewById(R.id.chat_item_detail_read);
            mReplyMsgName = contentView.findViewById(R.id.chatui_left_text_msg_reply_from_name);
            mReplyMsgContent = contentView.findViewById(R.id.chatui_left_text_msg_reply_from_content);
            mReplyMsgContainer = contentView.findViewById(R.id.chatui_reply_msg_container);
            mContainer = contentView.findViewById(R.id.chat_item_detail_container);
        }
    }

    @Override
    public LeftTextMsgReplyViewHolder newViewHolder(View itemView, View contentView) {
        // If a patch supplies the holder, its result is cast and returned, and no new holder is
        // built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, contentView}, this, changeQuickRedirect, false, 25400,
                new Class[]{View.class, View.class}, LeftTextMsgReplyViewHolder.class);
        if (result.isSupported) {
            return (LeftTextMsgReplyViewHolder) result.result;
        }
        return new LeftTextMsgReplyViewHolder(itemView, contentView);
    }
}
