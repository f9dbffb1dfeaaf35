/*
 * Binds an incoming text message to a list row built from the left-side text layout. newViewHolder
 * creates a holder that finds the message text view and a receipt image in the content view.
 * bindView first runs the shared binding in BaseLeftMsgHandler, then has TextMsgHelper fill the
 * text and receipt and check the message's reply state against the adapter. Both overrides first
 * give a Robust patch the chance to replace them.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftTextMsgHandler extends BaseLeftMsgHandler<LeftTextMsgHandler.LeftTextMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftTextMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_left);
    }

    @Override
    public void bindView() {
        // When a Robust patch is installed in changeQuickRedirect and handles this method,
        // isSupported is true and the patched code has already run, so the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25397, new Class[0], void.class).isSupported) {
            return;
        }
        // The shared base binding runs before the text-specific steps, which read the same mMsg,
        // mMsgType and mIsMe.
        super.bindView();
        TextMsgHelper.setTextContentForLeftMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe,
                mViewHolder.mMsgTextView, mViewHolder.receiptView);

        // 获取消息回复状态 相关信息并显示UI
        TextMsgHelper.checkReplyState(mMsg, mMsg.getMsgAttr(), mChatAdapter);
    }

    public static class LeftTextMsgViewHolder extends BaseLeftViewHolder {

        TextView mMsgTextView;
        ImageView receiptView;


        LeftTextMsgViewHolder(View itemView, View contentView) {
            // The base holder gets the message text view itself as its second view, while the
            // reply holders pass the outer container instead.
            super(itemView, contentView.findViewById(R.id.chat_item_detail_left_message));
            mMsgTextView = contentView.findViewById(R.id.chat_item_detail_left_message);
            receiptView = contentView.findViewById(R.id.chat_item_detail_read);
        }
    }

    @Override
    public LeftTextMsgViewHolder newViewHolder(View itemView, View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, contentView}, this, changeQuickRedirect, false, 25398,
                new Class[]{View.class, View.class}, LeftTextMsgViewHolder.class);
        if (result.isSupported) {
            return (LeftTextMsgViewHolder) result.result;
        }
        return new LeftTextMsgViewHolder(itemView, contentView);
    }
}
