/*
 * Shows a role system notice. It parses the message into a RoleSystemNoticeMsgBean, picks the
 * sender or receiver text by comparing the current user id with the message sender, and renders
 * that text as rich text with links in the main color. When the chosen text is empty, the view is
 * hidden instead.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.text.TextUtils;
import android.view.View;

import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.bean.msg.RoleSystemNoticeMsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoleSystemNoticeMsgHandler extends ChatNoticeBaseMsgHandler{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoleSystemNoticeMsgHandler(MsgHandlerParam param) {
        super(param);
    }

    @Override
    public void bindView() {
        // super.bindView is not called here; everything this row shows comes from the steps below.
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,25567,new Class[0], Void.TYPE).isSupported){
            return;
        }
        RoleSystemNoticeMsgBean bean = MsgContentUtils.fromJson(mMsg, RoleSystemNoticeMsgBean.class);
        // For example, if the current user sent the notice, sender_content is shown; every other
        // viewer sees receiver_content.
        String content = TextUtils.equals(ConvUiHelper.getMyUserId(),mMsg.getMsgFrom()) ?
                bean.sender_content : bean.receiver_content;
        // The link color is set before any text, so links created by RichTextHelper already use
        // the main color.
        mViewHolder.mNoticeMsgTextView.setLinkTextColor(mContext.getResources().getColor(UiConstant.getMainColor()));
        if (!TextUtils.isEmpty(content)) {
            mViewHolder.mNoticeMsgTextView.setVisibility(View.VISIBLE);

            RichTextHelper.setupView(mContext, mChatContext, content, mViewHolder.mNoticeMsgTextView, mMsg,false);
        } else {
            // Empty or null text both hides the view and clears it, so no earlier notice text
            // stays in it.
            mViewHolder.mNoticeMsgTextView.setVisibility(View.GONE);
            mViewHolder.mNoticeMsgTextView.setText("");
        }
    }
}
