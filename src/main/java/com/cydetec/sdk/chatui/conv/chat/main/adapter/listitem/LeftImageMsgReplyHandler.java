/*
 * Draws a received reply message whose quoted block shows the sender name and an image. It differs
 * from the audio reply handler only in its layout and in passing an ImageView as the quoted
 * content. bindView first fills the reply text and read receipt, then the quoted block from the
 * message attributes. Both steps read views collected once by LeftImageReplyViewHolder. Each
 * override first lets an installed Robust hot patch take over its body.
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

public class LeftImageMsgReplyHandler extends BaseLeftMsgHandler<LeftImageMsgReplyHandler.LeftImageReplyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftImageMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_reply_left);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base bind must run before the text and reply content are filled, or it could
        // overwrite them.
        super.bindView();
        // This fills the reply's own text and its read receipt view, using the message type and
        // whether the current user sent it.
        TextMsgHelper.setTextContentForLeftMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe, mViewHolder.mMsgTextView, mViewHolder.receiptView);
        // The quoted message name and image are filled from mMsg.getMsgAttr(). The outer container
        // is passed along with the quoted container.
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(), mChatContext, mContext, mViewHolder.mReplyMsgName, mViewHolder.mReplyMsgContent, mViewHolder.mReplyMsgContainer, mMsg, mViewHolder.mContainer);
    }

    @Override
    public LeftImageReplyViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25377, new Class[]{View.class, View.class}, LeftImageReplyViewHolder.class);
        return patchResult.isSupported ? (LeftImageReplyViewHolder) patchResult.result : new LeftImageReplyViewHolder(itemView, detailView);
    }

    public static class LeftImageReplyViewHolder extends BaseLeftViewHolder {
        TextView mMsgTextView;
        ImageView receiptView;
        TextView mReplyMsgName;
        /**
         * This is an ImageView here, where the audio reply holder has a TextView in the same
         * setReplyContent slot.
         */
        ImageView mReplyMsgContent;
        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        LeftImageReplyViewHolder(View itemView, View detailView) {
            // The base holder gets the inner container, not detailView itself, so its lookups
            // happen inside that container.
            super(itemView, detailView.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = detailView.findViewById(R.id.chat_item_detail_left_message);
            receiptView = detailView.findViewById(R.id.chat_item_detail_read);
            mReplyMsgName = detailView.findViewById(R.id.chatui_left_text_msg_reply_from_name);
            mReplyMsgContent = detailView.findViewById(R.id.chatui_left_text_msg_reply_from_content);
            mReplyMsgContainer = detailView.findViewById(R.id.chatui_reply_msg_container);
            // This is the same view given to the base constructor above, and it is kept again as
            // the outer container for setReplyContent.
            mContainer = detailView.findViewById(R.id.chat_item_detail_container);
        }
    }
}
