/*
 * Renders an outgoing plain text message row. The constructor picks the right-side text layout,
 * and newViewHolder looks up the text, read-count, emergency and read-status views. bindView fills
 * those views after the base handler has done its own binding. Every method first asks the patch
 * proxy whether an installed patch handles it, and if so returns the patch's result and skips its
 * own body.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 右边文本消息的展示
 */
public class RightTextMsgHandler extends BaseRightMsgHandler<RightTextMsgHandler.RightTextMsgViewHolder>  {
    /**
     * Never assigned in this class. While it holds no redirect that supports a method, each
     * PatchProxy.proxy call reports isSupported false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightTextMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base binding runs before the text-specific binding, so for any property both touch,
        // the helper's setting below is the one that stays.
        super.bindView();

        TextMsgHelper.setTextContentForRightMsg(mChatContext, mContext, mMsg, mMsgType, mIsMe,
                mViewHolder.mMsgTextView, mViewHolder.mMsgReadNumbers,
                mViewHolder.mEmergencyIcon,mViewHolder.mReadStatusIcon);
        // Runs after the content is set. It receives the message, its attribute and mChatAdapter,
        // so what it changes can reach beyond this row through the adapter.
        TextMsgHelper.checkReplyState(mMsg,mMsg.getMsgAttr(), mChatAdapter);

    }

    @Override
    public RightTextMsgViewHolder newViewHolder(View converView, View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converView, itemView}, this, changeQuickRedirect, false, 25551,
                new Class[]{View.class, View.class}, RightTextMsgViewHolder.class);
        if (result.isSupported) {
            return (RightTextMsgViewHolder) result.result;
        }
        // Reached only when no patch handled the call, so a fresh holder is built from the
        // inflated item view.
        return new RightTextMsgViewHolder(converView,itemView);
    }


    public static class RightTextMsgViewHolder extends BaseRightViewHolder {

        TextView mMsgTextView;
        TextView mMsgReadNumbers;
        ImageView mEmergencyIcon;
        ImageView mReadStatusIcon;

        RightTextMsgViewHolder(View converView, View itemView) {
            // The base holder gets the text view itself as its content view, unlike the reply
            // variants, which pass the surrounding detail container.
            super(converView, itemView.findViewById(R.id.chat_item_detail_content));
            mMsgTextView = itemView.findViewById(R.id.chat_item_detail_content);
            mMsgReadNumbers = itemView.findViewById(R.id.chat_item_detail_read_count);
            mEmergencyIcon = itemView.findViewById(R.id.chat_msg_emergency);
            mReadStatusIcon = itemView.findViewById(R.id.chat_msg_read_status);
        }
    }
}
