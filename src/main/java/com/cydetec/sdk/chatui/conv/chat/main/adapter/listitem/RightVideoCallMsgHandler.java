/*
 * Fills in an outgoing video-call record on the shared call row from RightRtcCallMsgHandler. The
 * message content is parsed from JSON into a VideoCallMsgBean, its sender-side text is shown, and
 * the row icon is set to the video icon.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.bean.msg.VideoCallMsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightVideoCallMsgHandler extends RightRtcCallMsgHandler{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightVideoCallMsgHandler(MsgHandlerParam param) {
        super(param);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();

        // A null result from the parse is tolerated: the line below then shows an empty string
        // instead of sender_content.
        VideoCallMsgBean bean = JsonUtil.fromJson(mMsg.getMsgContent(),VideoCallMsgBean.class);

        TextMsgHelper.setTextView(mChatContext, mViewHolder.mRtcCallMsgTextView,
                bean != null ? bean.sender_content : "",mMsgType, mMsg.getMsgId(), mMsg.getMsgFrom(), mIsMe);

        // The icon is the same for every record here; the voice-call handler sets its own icon on
        // this same view.
        mViewHolder.mRtcCallMsgImageView
                .setImageResource(R.drawable.chatui_icon_video);
    }
}
