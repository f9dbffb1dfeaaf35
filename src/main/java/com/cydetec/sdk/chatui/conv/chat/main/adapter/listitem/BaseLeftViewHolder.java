package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

/** The views of a message from another member: avatar, name (in groups) and the message's content. */
public class BaseLeftViewHolder {
    public final View mItemView;
    public final View mContentView;
    public final ImageView mAvatarView;
    /** The label under the content (a card's source); hidden until a handler fills it. */
    public final TextView mMsgTypeTextView;
    public final TextView mNameView;

    public BaseLeftViewHolder(View itemView, View contentView) {
        mItemView = itemView;
        mContentView = contentView;
        mAvatarView = itemView.findViewById(R.id.chat_item_left_avatar);
        mMsgTypeTextView = itemView.findViewById(R.id.chat_item_msg_type);
        mNameView = itemView.findViewById(R.id.chat_item_left_name);
    }
}
