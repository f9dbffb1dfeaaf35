/*
 * Draws a received auto-reply message. It reuses the plain text layout and LeftTextMsgViewHolder
 * instead of defining its own holder. AutoReplyMsgHelper fills the text view, and the read receipt
 * is then hidden on every bind.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftAutoReplyMsgHandler extends BaseLeftMsgHandler<LeftTextMsgHandler.LeftTextMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftAutoReplyMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left);
    }

    @Override
    public LeftTextMsgHandler.LeftTextMsgViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25363, new Class[]{View.class, View.class}, LeftTextMsgHandler.LeftTextMsgViewHolder.class);
        // The holder type comes from LeftTextMsgHandler, so changes to that holder's view lookups
        // also affect this handler.
        return patchResult.isSupported ? (LeftTextMsgHandler.LeftTextMsgViewHolder) patchResult.result : new LeftTextMsgHandler.LeftTextMsgViewHolder(itemView, detailView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base bind comes first so that the helper and the receipt change below are applied on
        // top of it.
        super.bindView();
        AutoReplyMsgHelper.setupView(mContext, mChatContext, mMsg, mViewHolder.mMsgTextView, mIsMe);
        // This runs after the helper on every unpatched bind, so an auto-reply row never shows a
        // read receipt.
        mViewHolder.receiptView.setVisibility(View.GONE);
    }
}
