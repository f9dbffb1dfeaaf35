/*
 * Renders an outgoing text message that carries a quoted block, showing the quoted sender's name
 * and content next to the sender's own text. bindView first lets the base handler bind. It then
 * fills the text, read count and status icons the same way the plain text row does, and finally
 * fills the quoted block from the message attribute. The holder gives the whole detail container,
 * not just the text view, to the base holder.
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

public class RightTextMsgReplyHandler extends
        BaseRightMsgHandler<RightTextMsgReplyHandler.RightTextMsgReplyViewHolder>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightTextMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right_reply);
    }


    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must come before the two helper calls, so that their view settings are applied last and
        // are not overwritten by the base binding.
        super.bindView();

        TextMsgHelper.setTextContentForRightMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe,
                mViewHolder.mMsgTextView, mViewHolder.mMsgReadNumbers,
                mViewHolder.mEmergencyIcon,mViewHolder.mReadStatusIcon);

        // The quote data is read from mMsg.getMsgAttr(). The message itself and the outer
        // container are passed alongside the quote's name, content and wrapper views.
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(),mChatContext,mContext,
                mViewHolder.mReplyMsgName,mViewHolder.mReplyMsgContent,mViewHolder.mReplyMsgContainer,mMsg
        ,mViewHolder.mContainer);
    }

    @Override
    public RightTextMsgReplyViewHolder newViewHolder(View converView, View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converView, itemView}, this, changeQuickRedirect, false, 25553,
                new Class[]{View.class, View.class}, RightTextMsgReplyViewHolder.class);
        if (result.isSupported) {
            return (RightTextMsgReplyViewHolder) result.result;
        }
        return new RightTextMsgReplyViewHolder(converView, itemView);
    }

    public static class RightTextMsgReplyViewHolder extends BaseRightViewHolder {

        TextView mMsgTextView;
        TextView mMsgReadNumbers;
        ImageView mEmergencyIcon;
        ImageView mReadStatusIcon;

        TextView mReplyMsgName;
        TextView mReplyMsgContent;

        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        RightTextMsgReplyViewHolder(View converView, View itemView) {
            // Unlike RightTextMsgHandler, the base holder receives the container that wraps both
            // the quote and the text, so the whole bubble, quote included, is its content view.
            super(converView, itemView.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = itemView.findViewById(R.id.chat_item_detail_content);
            mMsgReadNumbers = itemView.findViewById(R.id.chat_item_detail_read_count);
            mEmergencyIcon = itemView.findViewById(R.id.chat_msg_emergency);
            mReadStatusIcon = itemView.findViewById(R.id.chat_msg_read_status);
            mReplyMsgName = itemView.findViewById(R.id.chatui_right_text_msg_reply_from_name);
            mReplyMsgContent = itemView.findViewById(R.id.chatui_right_text_msg_reply_from_content);
            mReplyMsgContainer = itemView.findViewById(R.id.chatui_reply_msg_container);
            // Same view that was given to super above; it is kept here so setReplyContent can
            // receive it directly.
            mContainer = itemView.findViewById(R.id.chat_item_detail_container);
        }
    }
}
