/*
 * Renders an outgoing reply row whose quoted-content view is an ImageView, where
 * RightTextMsgReplyHandler uses a TextView. bindView first binds the base parts. It then fills the
 * text, read count and status icons, and last fills the quoted block from the message attribute,
 * in the same order as the text reply handler. The holder gives the detail container that wraps
 * the quote and the text to the base holder as its content view.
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

public class RightVideoMsgReplyHandler extends BaseRightMsgHandler<RightVideoMsgReplyHandler.RightVideoMsgReplyViewHolder>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightVideoMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_video_reply_right);

    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs first, so the helper calls below apply their view settings last and keep them.
        super.bindView();

        TextMsgHelper.setTextContentForRightMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe,
                mViewHolder.mMsgTextView, mViewHolder.mMsgReadNumbers, mViewHolder.mEmergencyIcon,
                mViewHolder.mReadStatusIcon);


        // This is the same call the text reply handler makes. Here mReplyMsgContent is an
        // ImageView, so the matching parameter of setReplyContent accepts more than a TextView.
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(), mChatContext, mContext,
                mViewHolder.mReplyMsgName, mViewHolder.mReplyMsgContent, mViewHolder.mReplyMsgContainer,
                mMsg, mViewHolder.mContainer);


    }

    @Override
    public RightVideoMsgReplyViewHolder newViewHolder(View converView, View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converView, itemView}, this, changeQuickRedirect, false, 25565,
                new Class[]{View.class, View.class}, RightVideoMsgReplyViewHolder.class);
        if (result.isSupported) {
            return (RightVideoMsgReplyViewHolder) result.result;
        }
        return new RightVideoMsgReplyViewHolder(converView, itemView);
    }


    public static class RightVideoMsgReplyViewHolder extends BaseRightViewHolder {
        TextView mMsgTextView;
        TextView mMsgReadNumbers;
        ImageView mEmergencyIcon;
        ImageView mReadStatusIcon;
        TextView mReplyMsgName;
        /**
         * An ImageView, unlike the TextView found under the same id in the text reply holder.
         */
        ImageView mReplyMsgContent;

        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        RightVideoMsgReplyViewHolder(View converView, View itemView) {
            // As in the text reply holder, the container that wraps the quote and the text becomes
            // the base content view.
            super(converView, itemView.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = itemView.findViewById(R.id.chat_item_detail_content);
            mMsgReadNumbers = itemView.findViewById(R.id.chat_item_detail_read_count);
            mEmergencyIcon = itemView.findViewById( R.id.chat_msg_emergency);
            mReadStatusIcon = itemView.findViewById( R.id.chat_msg_read_status);

            mReplyMsgName = itemView.findViewById(R.id.chatui_right_text_msg_reply_from_name);
            mReplyMsgContent = itemView.findViewById(R.id.chatui_right_text_msg_reply_from_content);

            mReplyMsgContainer = itemView.findViewById(R.id.chatui_reply_msg_container);
            // Same view as given to super; it is kept so setReplyContent can receive it directly.
            mContainer = itemView.findViewById(R.id.chat_item_detail_container);
        }
    }
}
