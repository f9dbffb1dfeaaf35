/*
 * Base of the left-hand call-record rows. It supplies the call layout and finds its text and icon
 * views. Filling those views is left to subclasses through bindView.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

/** The record of a call from another member: an icon of the call's kind and its text. */
public abstract class LeftRtcCallMsgHandler extends BaseLeftMsgHandler<LeftRtcCallMsgHandler.LeftRtcCallMsgViewHolder> {

    public LeftRtcCallMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_rtc_call_left);
    }

    @Override
    public LeftRtcCallMsgViewHolder newViewHolder(View itemView, View contentView) {
        return new LeftRtcCallMsgViewHolder(itemView, contentView);
    }

    public static class LeftRtcCallMsgViewHolder extends BaseLeftViewHolder {
        TextView mRtcCallMsgTextView;
        ImageView mRtcCallMsgImageView;

        LeftRtcCallMsgViewHolder(View itemView, View contentView) {
            super(itemView, contentView);
            // Looked up in the call detail layout, not in the whole row.
            mRtcCallMsgTextView = contentView.findViewById(R.id.tv_voice_call_left);
            mRtcCallMsgImageView = contentView.findViewById(R.id.iv_rtc_call_left);
        }
    }
}
