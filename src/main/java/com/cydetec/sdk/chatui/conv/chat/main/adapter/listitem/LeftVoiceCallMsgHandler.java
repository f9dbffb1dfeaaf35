/*
 * Shows an incoming voice call record the same way the video call handler does, but it parses a
 * VoiceCallMsgBean and sets the voice icon. It reuses the call text and icon views that
 * LeftRtcCallMsgHandler provides.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.bean.msg.VoiceCallMsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LeftVoiceCallMsgHandler extends LeftRtcCallMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftVoiceCallMsgHandler(MsgHandlerParam param) {
        super(param);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25408, new Class[0], void.class).isSupported) {
            return;
        }
        super.bindView();
        // When parsing returns null, an empty string is passed as the text, so the call text view
        // is still set.
        VoiceCallMsgBean voice = JsonUtil.fromJson(mMsg.getMsgContent(), VoiceCallMsgBean.class);
        TextMsgHelper.setTextView(mChatContext, mViewHolder.mRtcCallMsgTextView, voice != null ? voice.receiver_content : "",
                mMsgType, mMsg.getMsgId(), mMsg.getMsgFrom(), mIsMe);
        // This is set after super.bindView, so it is the icon left on the view once this method
        // ends.
        mViewHolder.mRtcCallMsgImageView.setImageResource(R.drawable.chatui_icon_voice);
    }
}
