/*
 * Fills in an outgoing voice-call record on the shared call row. The message content is parsed
 * into a VoiceCallMsgBean, its sender-side text is shown, and the row icon is set to the
 * not-connected voice icon.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.bean.msg.VoiceCallMsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightVoiceCallMsgHandler extends RightRtcCallMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightVoiceCallMsgHandler(MsgHandlerParam param) {
        super(param);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();

        // A null parse result falls back to showing an empty string.
        VoiceCallMsgBean bean = JsonUtil.fromJson(mMsg.getMsgContent(), VoiceCallMsgBean.class);

        TextMsgHelper.setTextView(mChatContext, mViewHolder.mRtcCallMsgTextView,
                bean != null ? bean.sender_content : "",mMsgType, mMsg.getMsgId(), mMsg.getMsgFrom(), mIsMe);

        // This icon is set for every voice-call record, whatever the parsed bean contains.
        mViewHolder.mRtcCallMsgImageView
                .setImageResource(R.drawable.chatui_icon_voice_not_connected);
    }
}
