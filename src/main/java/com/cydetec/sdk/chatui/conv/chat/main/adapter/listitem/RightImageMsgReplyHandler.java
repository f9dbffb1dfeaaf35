/*
 * bindView runs the base binding, then fills the message text and its read count, emergency icon
 * and read-status icon with TextMsgHelper.setTextContentForRightMsg. After that,
 * TextMsgHelper.setReplyContent fills the reply header from the message's attributes. The holder
 * finds every one of these views once, when it is created.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

/**
 * 回复图片消息 正文展示文本，头部展示被回复人姓名+图片
 */
public class RightImageMsgReplyHandler extends BaseRightMsgHandler<RightImageMsgReplyHandler.RightImageMsgReplyViewHolder> {

    public RightImageMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_reply_right);
    }

    @Override
    public void bindView() {
        super.bindView();
        //参考文本消息显示
        TextMsgHelper.setTextContentForRightMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe, mViewHolder.mMsgTextView,
                mViewHolder.mMsgReadNumbers, mViewHolder.mEmergencyIcon, mViewHolder.mReadStatusIcon);
        // Header data comes from mMsg.getMsgAttr(). The message itself and the detail container
        // are passed as well, so the helper can reach the whole item.
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(), mChatContext, mContext, mViewHolder.mReplyMsgName,
                mViewHolder.mReplyMsgContent, mViewHolder.mReplyMsgContainer, mMsg, mViewHolder.mContainer);
    }

    @Override
    public RightImageMsgReplyViewHolder newViewHolder(View parent, View container) {
        return new RightImageMsgReplyViewHolder(parent, container);
    }

    public static class RightImageMsgReplyViewHolder extends BaseRightViewHolder {

        TextView mMsgTextView;
        TextView mMsgReadNumbers;
        ImageView mEmergencyIcon;
        ImageView mReadStatusIcon;

        //回复消息相关
        TextView mReplyMsgName;
        ImageView mReplyMsgContent;//图片消息展示图片
        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        RightImageMsgReplyViewHolder(View parent, View container) {
            // The base holder gets the inner chat_item_detail_container, not the whole inflated
            // view. The lookups below still search the full container view.
            super(parent, container.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = (TextView) container.findViewById(R.id.chat_item_detail_content);
            mMsgReadNumbers = (TextView) container.findViewById(R.id.chat_item_detail_read_count);
            mEmergencyIcon = container.findViewById(R.id.chat_msg_emergency);
            mReadStatusIcon = container.findViewById(R.id.chat_msg_read_status);

            mReplyMsgName = (TextView) container.findViewById(R.id.chatui_right_text_msg_reply_from_name);
            // Cast to ImageView because this reply header shows the replied-to image, not text.
            mReplyMsgContent = (ImageView) container.findViewById(R.id.chatui_right_text_msg_reply_from_content);
            mReplyMsgContainer = container.findViewById(R.id.chatui_reply_msg_container);
            // This is the same view that was handed to the base holder in the super call.
            mContainer = container.findViewById(R.id.chat_item_detail_container);
        }
    }

}
