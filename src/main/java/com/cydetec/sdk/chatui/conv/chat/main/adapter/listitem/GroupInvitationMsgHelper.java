/*
 * Parses an invitation message's JSON payload and shows its title and description. A payload that
 * does not parse leaves both views empty.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows an invitation into a group conversation: the group and the invitation's text. */
public class GroupInvitationMsgHelper {

    public static void bindView(Context context, GroupInvitationViewHolder holder, Msg msg) {
        Invitation bean = JsonUtil.fromJson(msg.getMsgContent(), Invitation.class);
        holder.mTitleView.setText(bean == null ? "" : bean.title);
        holder.mDescView.setText(bean == null ? "" : bean.desc);
    }

    static class Invitation {
        String title;
        String desc;
        long conv_id;
    }

    public static class GroupInvitationViewHolder {
        final TextView mTitleView;
        final TextView mDescView;

        /**
         * Both views are looked up in the view passed in, the invitation's detail layout.
         */
        public GroupInvitationViewHolder(View itemView) {
            mTitleView = itemView.findViewById(R.id.chat_item_detail_invitation_title);
            mDescView = itemView.findViewById(R.id.chat_item_detail_invitation_desc);
        }
    }
}
