/*
 * Draws a received group invitation message. The base handler inflates the invitation layout, and
 * newViewHolder wraps its detail part in a GroupInvitationMsgHelper.GroupInvitationViewHolder.
 * bindView passes that holder, the context and the message to GroupInvitationMsgHelper, which
 * fills the invitation views.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftGroupInvitationMsgHandler extends BaseLeftMsgHandler<LeftGroupInvitationMsgHandler.LeftGroupInvitationMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftGroupInvitationMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_group_invitation_msg_left);
    }

    @Override
    public void bindView() {
        // An installed patch for this method replaces both the base bind and the invitation bind.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();
        // GroupInvitationMsgHelper fills the invitation content; this handler supplies no other
        // invitation data.
        GroupInvitationMsgHelper.bindView(mContext, mViewHolder.mHolder, mMsg);
    }

    @Override
    public LeftGroupInvitationMsgViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25373, new Class[]{View.class, View.class}, LeftGroupInvitationMsgViewHolder.class);
        // If the patch returns a result, it must be a LeftGroupInvitationMsgViewHolder, because
        // the result is cast to that type.
        return patchResult.isSupported ? (LeftGroupInvitationMsgViewHolder) patchResult.result : new LeftGroupInvitationMsgViewHolder(itemView, detailView);
    }

    public static class LeftGroupInvitationMsgViewHolder extends BaseLeftViewHolder {
        final GroupInvitationMsgHelper.GroupInvitationViewHolder mHolder;

        LeftGroupInvitationMsgViewHolder(View itemView, View detailView) {
            super(itemView, detailView);
            // The nested holder looks up the invitation views inside detailView once, when the row
            // is created.
            mHolder = new GroupInvitationMsgHelper.GroupInvitationViewHolder(detailView);
        }
    }
}
