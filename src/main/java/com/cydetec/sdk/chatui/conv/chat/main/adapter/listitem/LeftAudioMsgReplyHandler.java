/*
 * Draws a received reply message in the chat list whose quoted block has a sender name and an
 * audio time length. The base handler inflates the reply layout and calls newViewHolder to collect
 * the views into a LeftAudioReplyViewHolder. bindView then fills the reply's own text and read
 * receipt, and finally the quoted block. bindView reads mViewHolder, so it relies on a holder
 * already having been made. Each override first lets an installed Robust hot patch take over its
 * body.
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

public class LeftAudioMsgReplyHandler extends BaseLeftMsgHandler<LeftAudioMsgReplyHandler.LeftAudioReplyViewHolder> {
    /**
     * Robust assigns this when a patch for the class is loaded; while it is unset, every
     * PatchProxy guard below falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftAudioMsgReplyHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_audio_reply_left);
    }


    @Override
    public void bindView() {
        // If an installed patch handles this method, the patch's body replaces the whole bind and
        // nothing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base bind runs first, so the detail views are filled only after the shared parts of
        // the row are set.
        super.bindView();
        TextMsgHelper.setTextContentForLeftMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe, mViewHolder.mMsgTextView, mViewHolder.receiptView);
        // The quoted block is filled from the message attributes. The audio time length TextView
        // is passed in the slot where the image-reply handler passes an ImageView for the quoted
        // content.
        TextMsgHelper.setReplyContent(mMsg.getMsgAttr(), mChatContext, mContext, mViewHolder.mReplyMsgName, mViewHolder.mReplyAudioTimeLength, mViewHolder.mReplyMsgContainer, mMsg, mViewHolder.mContainer);
    }

    @Override
    public LeftAudioReplyViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25362, new Class[]{View.class, View.class}, LeftAudioReplyViewHolder.class);
        // A patched method returns its own holder; otherwise a new holder is built from the
        // inflated row and its detail part.
        return patchResult.isSupported ? (LeftAudioReplyViewHolder) patchResult.result : new LeftAudioReplyViewHolder(itemView, detailView);
    }

    public static class LeftAudioReplyViewHolder extends BaseLeftViewHolder {
        TextView mMsgTextView;
        ImageView receiptView;
        TextView mReplyMsgName;
        TextView mReplyAudioTimeLength;
        LinearLayout mReplyMsgContainer;
        LinearLayout mContainer;

        LeftAudioReplyViewHolder(View itemView, View detailView) {
            // The base holder gets the container found inside detailView rather than detailView
            // itself. The same view is kept again as mContainer for setReplyContent.
            super(itemView, detailView.findViewById(R.id.chat_item_detail_container));
            mMsgTextView = detailView.findViewById(R.id.chat_item_detail_left_message);
            receiptView = detailView.findViewById(R.id.chat_item_detail_read);
            mReplyMsgName = detailView.findViewById(R.id.chatui_left_text_msg_reply_from_name);
            // This is the TextView that setReplyContent receives for the quoted audio length.
            mReplyAudioTimeLength = detailView.findViewById(R.id.chatui_audio_msg_time_length);
            mReplyMsgContainer = detailView.findViewById(R.id.chatui_reply_msg_container);
            mContainer = detailView.findViewById(R.id.chat_item_detail_container);
        }
    }
}
