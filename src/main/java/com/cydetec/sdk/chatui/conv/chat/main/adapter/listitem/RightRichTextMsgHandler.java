/*
 * Binds a right-aligned rich-text message by reusing the plain text layout and
 * RightTextMsgHandler.RightTextMsgViewHolder. bindView runs the base binding, sets the link colour
 * from resources, then passes the raw message content with the text view to RichTextHelper.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;

public class RightRichTextMsgHandler extends BaseRightMsgHandler<RightTextMsgHandler.RightTextMsgViewHolder> {

    public RightRichTextMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_text_msg_right);
    }

    @Override
    public RightTextMsgHandler.RightTextMsgViewHolder newViewHolder(View parent, View container) {
        return new RightTextMsgHandler.RightTextMsgViewHolder(parent, container);
    }

    @Override
    public void bindView() {
        super.bindView();
        mViewHolder.mMsgTextView.setLinkTextColor(mContext.getResources().getColor(R.color.chatui_chat_link_rich_text_color));
        // The raw content of mMsg is passed along with mMsg itself. The trailing flag is passed as
        // true.
        RichTextHelper.setupView(mContext, mChatContext, mMsg.getMsgContent(), mViewHolder.mMsgTextView, mMsg, true);
    }
}
