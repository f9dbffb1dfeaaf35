/*
 * Binds a right-aligned message whose reply area uses the reply-error layout. bindView runs the
 * base binding, then fills the message text, read count, emergency icon and read-status icon with
 * TextMsgHelper.setTextContentForRightMsg. It then fills the reply area from the message's
 * attributes with TextMsgHelper.setErrorReplyContent. The holder matches the image reply holder,
 * except that a single text view takes the place of the name and image.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

public class RightMsgReplyErrorHandler extends BaseRightMsgHandler<RightMsgReplyErrorHandler.RightMsgReplyErrorViewHolder> {

    public RightMsgReplyErrorHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_reply_error_right);
    }

    @Override
    public void bindView() {
        super.bindView();
        TextMsgHelper.setTextContentForRightMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe, mViewHolder.mMsgTextView,
                mViewHolder.mMsgReadNumbers, mViewHolder.mEmergencyIcon, mViewHolder.mReadStatusIcon);
        // The argument order differs from setReplyContent: here mContext comes before
        // mChatContext, so keep the two apart when editing.
        TextMsgHelper.setErrorReplyContent(mMsg.getMsgAttr(), mContext, mChatContext,
                mViewHolder.mErrorMsgTextView, mViewHolder.mReplyMsgContainer, mMsg, mViewHolder.mContainer);
    }

    @Override
    public RightMsgReplyErrorViewHolder newViewHolder(View parent, View container) {
        return new RightMsgReplyErrorViewHolder(parent, container);
    }

    public static class RightMsgReplyErrorViewHolder extends BaseRightViewHolder {

        TextView mMsgTextView;
        TextView mMsgReadNumbers;
        ImageView mEmergencyIcon;
        ImageView mReadStatusIcon;

        LinearLayout mReplyMsgContainer;
        TextView mErrorMsgTextView;
        LinearLayout mContainer;

        RightMsgReplyErrorViewHolder(View parent, View container) {
            // As in the image reply holder, the base holder receives the inner detail container,
            // and mContainer below points to that same view.
            super(parent, container.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = (TextView) container.findViewById(R.id.chat_item_detail_content);
            mMsgReadNumbers = (TextView) container.findViewById(R.id.chat_item_detail_read_count);
            mEmergencyIcon = container.findViewById(R.id.chat_msg_emergency);
            mReadStatusIcon = container.findViewById(R.id.chat_msg_read_status);

            // 错误反馈的回复消息View
            mReplyMsgContainer = container.findViewById(R.id.chatui_reply_msg_container);
            // The one text view of the reply area. setErrorReplyContent writes into it instead of
            // into a name and an image.
            mErrorMsgTextView = container.findViewById(R.id.chatui_right_text_msg_reply_content);
            mContainer = container.findViewById(R.id.chat_item_detail_container);
        }
    }

}
