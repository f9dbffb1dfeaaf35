/*
 * Binds an incoming message that quotes another message, with the same steps as
 * LeftTextMsgReplyHandler. It runs the base binding, fills the row's text and receipt through
 * TextMsgHelper.setTextContentForLeftMsg, then fills the quote block through
 * TextMsgHelper.setReplyContent from the message attributes. It differs in the layout it inflates
 * and in the quoted-content slot, which is an ImageView rather than a TextView. Robust patch
 * checks guard both overrides.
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

public class LeftVideoMsgReplyHandler extends BaseLeftMsgHandler<LeftVideoMsgReplyHandler.LeftVideoReplyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftVideoMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_video_reply_left);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25406, new Class[0], void.class).isSupported) {
            return;
        }
        super.bindView();
        // Only the quote block differs from the text reply row, and the row's own message is still
        // bound as text.
        TextMsgHelper.setTextContentForLeftMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe,
                mViewHolder.mMsgTextView, mViewHolder.receiptView);

        // 获取消息回复内容并显示
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(), mChatContext, mContext, mViewHolder.mReplyMsgName, mViewHolder.mReplyMsgContent,
                mViewHolder.mReplyMsgContainer, mMsg, mViewHolder.mContainer);
    }

    public static class LeftVideoReplyViewHolder extends BaseLeftViewHolder {
        TextView mMsgTextView;
        ImageView receiptView;
        TextView mReplyMsgName;// 回复消息发送者姓名
        /**
         * Declared as an ImageView, unlike the TextView in LeftTextMsgReplyHandler, although the
         * same view id is looked up.
         */
        ImageView mReplyMsgContent;// 回复消息内容
        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        LeftVideoReplyViewHolder(View itemView, View contentView) {
            // As in the text reply holder, the base gets the outer container, which is also kept
            // as mContainer for setReplyContent.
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
    public LeftVideoReplyViewHolder newViewHolder(View itemView, View contentView) {
        // A supported patch result is returned as the holder, and otherwise a new holder is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, contentView}, this, changeQuickRedirect, false, 25407,
                new Class[]{View.class, View.class}, LeftVideoReplyViewHolder.class);
        if (result.isSupported) {
            return (LeftVideoReplyViewHolder) result.result;
        }
        return new LeftVideoReplyViewHolder(itemView, contentView);
    }
}
