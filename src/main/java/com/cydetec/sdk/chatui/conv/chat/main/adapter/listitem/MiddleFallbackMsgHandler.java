package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import com.cydetec.sdk.chatui.util.MsgContentUtils;

/** A notice of a kind this version does not know: its one-line summary in the middle. */
public class MiddleFallbackMsgHandler extends ChatNoticeBaseMsgHandler {

    public MiddleFallbackMsgHandler(MsgHandlerParam param) {
        super(param);
    }

    @Override
    public void bindView() {
        mViewHolder.mNoticeMsgTextView.setText(MsgContentUtils.getDisplayString(mContext, mChatContext.getConvBean(), mMsg));
    }
}
