/*
 * Base of the handlers for messages the account sent. It places each kind's detail layout in the
 * right-hand frame and binds the avatar, the sending state and a long-press on the content. The
 * state comes from the message's status: while sending, the progress view shows; when sending
 * failed, the failed mark shows and a tap on it resends through the chat context.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/**
 * A message the account sent, on the right: its avatar and its sending state (a progress while
 * sending; a failed mark that sends it again when tapped); holding the content offers the
 * message's operations.
 */
public abstract class BaseRightMsgHandler<VH extends BaseRightViewHolder> extends MsgItemHandler<VH> {

    public BaseRightMsgHandler(MsgHandlerParam param, int detailLayoutId) {
        super(param, detailLayoutId);
    }

    @Override
    protected int getFrameLayoutId() {
        return R.layout.chatui_chat_item_right;
    }

    @Override
    protected int getContentContainerId() {
        return R.id.chat_item_right_content;
    }

    @Override
    public void bindView() {
        // Looked up by the message's sender id; null when not among the known members, and then
        // the avatar gets no url.
        ShortUserInfo me = mChatContext.getMemberByUserId(mMsg.getMsgFrom());
        ConvUiHelper.loadAvatar(mContext, me == null ? null : me.avatar, mViewHolder.mAvatarView,
                R.dimen.chatui_chat_avatar_size, R.dimen.chatui_chat_avatar_size, true);
        // Any other status hides both the progress view and the failed mark.
        int status = mMsg.getStatus();
        if (mViewHolder.mSendingView != null) {
            mViewHolder.mSendingView.setVisibility(status == Msg.STATUS_SENDING ? View.VISIBLE : View.GONE);
        }
        if (mViewHolder.mFailedView != null) {
            mViewHolder.mFailedView.setVisibility(status == Msg.STATUS_FAILED ? View.VISIBLE : View.GONE);
            // The listener is cleared for other statuses, so a recycled row does not keep a resend
            // from an earlier failed message.
            mViewHolder.mFailedView.setOnClickListener(status == Msg.STATUS_FAILED ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resends whichever message is bound at tap time, because mMsg is read inside
                    // the listener.
                    mChatContext.resendMsg(mMsg);
                }
            } : null);
        }
        if (mViewHolder.mContentView != null) {
            mViewHolder.mContentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true below consumes the press; the operations receive the current
                    // conversation and group config.
                    mChatContext.getChatMsgOperationDependency().onMsgLongClick(mContext, mChatContext.getConvBean(),
                            mChatContext.getGroupConvConfig(), mMsg, v);
                    return true;
                }
            });
        }
    }
}
