/*
 * Shows an incoming video call record in the call row of LeftRtcCallMsgHandler. After the shared
 * binding, it parses the message content as a VideoCallMsgBean, puts its receiver_content into the
 * call text view through TextMsgHelper.setTextView, and sets the video icon.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.bean.msg.VideoCallMsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LeftVideoCallMsgHandler extends LeftRtcCallMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftVideoCallMsgHandler(MsgHandlerParam param) {
        super(param);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25403, new Class[0], void.class).isSupported) {
            return;
        }
        super.bindView();
        // fromJson can return null here, and then an empty string is passed in place of the
        // receiver text.
        VideoCallMsgBean video = JsonUtil.fromJson(mMsg.getMsgContent(), VideoCallMsgBean.class);
        TextMsgHelper.setTextView(mChatContext, mViewHolder.mRtcCallMsgTextView, video != null ? video.receiver_content : "",
                mMsgType, mMsg.getMsgId(), mMsg.getMsgFrom(), mIsMe);
        mViewHolder.mRtcCallMsgImageView.setImageResource(R.drawable.chatui_icon_video);
    }
}
