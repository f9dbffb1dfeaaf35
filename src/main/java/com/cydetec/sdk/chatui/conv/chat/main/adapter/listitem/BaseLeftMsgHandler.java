/*
 * Base of the handlers for messages others sent. It puts each kind's detail layout into the
 * left-hand frame and binds the parts all such rows share: the sender's avatar, the sender's name
 * in group chats, and a long-press on the content. Subclasses such as LeftLocationMsgHandler call
 * super.bindView before filling their own detail views.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/**
 * A message from another member, on the left: its sender's avatar, in a group also the sender's
 * name, and holding the content offers the message's operations.
 */
public abstract class BaseLeftMsgHandler<VH extends BaseLeftViewHolder> extends MsgItemHandler<VH> {

    public BaseLeftMsgHandler(MsgHandlerParam param, int detailLayoutId) {
        super(param, detailLayoutId);
    }

    @Override
    protected int getFrameLayoutId() {
        return R.layout.chatui_chat_item_left;
    }

    @Override
    protected int getContentContainerId() {
        return R.id.chat_item_left_content;
    }

    @Override
    public void bindView() {
        // Null when the sender is not among the chat's known members; the name then falls back to
        // the raw sender id and the avatar gets no url.
        ShortUserInfo sender = mChatContext.getMemberByUserId(mMsg.getMsgFrom());
        ConvBean convBean = mChatContext.getConvBean();
        // Some layouts may have no name view, hence the null check.
        if (mViewHolder.mNameView != null) {
            // A null conversation counts as not a group, so the name stays hidden.
            boolean group = convBean != null && convBean.convType == ConvBean.CONV_TYPE_GROUP;
            mViewHolder.mNameView.setVisibility(group ? View.VISIBLE : View.GONE);
            mViewHolder.mNameView.setText(sender == null ? mMsg.getMsgFrom() : ConvUiHelper.getPeerDisplayName(sender));
        }
        ConvUiHelper.loadAvatar(mContext, sender == null ? null : sender.avatar, mViewHolder.mAvatarView,
                R.dimen.chatui_chat_avatar_size, R.dimen.chatui_chat_avatar_size, true);
        if (mViewHolder.mContentView != null) {
            mViewHolder.mContentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // mMsg is read when the press happens, so the press acts on the message bound
                    // last; returning true consumes the press.
                    mChatContext.getChatMsgOperationDependency().onMsgLongClick(mContext, mChatContext.getConvBean(),
                            mChatContext.getGroupConvConfig(), mMsg, v);
                    return true;
                }
            });
        }
    }
}
