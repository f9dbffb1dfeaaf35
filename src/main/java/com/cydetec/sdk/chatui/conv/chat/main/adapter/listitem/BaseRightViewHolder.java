package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ProgressBar;

import com.cydetec.sdk.chatui.R;

/** The views of a message the account sent: avatar, sending state (progress, failed) and content. */
public class BaseRightViewHolder {
    public final View mItemView;
    public final View mContentView;
    public final ImageView mAvatarView;
    /** The label under the content (a card's source); hidden until a handler fills it. */
    public final TextView mMsgTypeTextView;
    public final ProgressBar mSendingView;
    public final ImageView mFailedView;

    public BaseRightViewHolder(View itemView, View contentView) {
        mItemView = itemView;
        mContentView = contentView;
        mAvatarView = itemView.findViewById(R.id.chat_item_right_avatar);
        mMsgTypeTextView = itemView.findViewById(R.id.chat_item_msg_type);
        mSendingView = itemView.findViewById(R.id.chat_item_right_sending);
        mFailedView = itemView.findViewById(R.id.chat_item_right_failed);
    }
}
