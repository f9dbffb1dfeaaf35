/*
 * Binds a right-aligned group invitation message. The constructor fixes the layout, and
 * newViewHolder builds a GroupInvitationMsgHelper holder over the container once per view holder.
 * bindView runs the base binding first, then lets GroupInvitationMsgHelper fill the invitation
 * views from mMsg using mContext.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;

public class RightGroupInvitationMsgHandler extends BaseRightMsgHandler<RightGroupInvitationMsgHandler.RightGroupInvitationMsgViewHolder> {

    public RightGroupInvitationMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_group_invitation_msg_right);
    }

    @Override
    public void bindView() {
        super.bindView();
        // Runs after super.bindView, so the shared right-side views are already set when the
        // invitation content is filled.
        GroupInvitationMsgHelper.bindView(mContext, mViewHolder.mHolder, mMsg);
    }

    @Override
    public RightGroupInvitationMsgViewHolder newViewHolder(View parent, View container) {
        return new RightGroupInvitationMsgViewHolder(parent, container);
    }


    public static class RightGroupInvitationMsgViewHolder extends BaseRightViewHolder {
        final GroupInvitationMsgHelper.GroupInvitationViewHolder mHolder;

        RightGroupInvitationMsgViewHolder(View parent, View container) {
            super(parent, container);
            mHolder = new GroupInvitationMsgHelper.GroupInvitationViewHolder(container);
        }
    }

}
