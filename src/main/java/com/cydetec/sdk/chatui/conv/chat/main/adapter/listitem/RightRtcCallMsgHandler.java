/*
 * Declares a right-aligned RTC call message item. The holder finds a text view and an image view
 * in the call layout. bindView only runs the base binding, so this class writes nothing into those
 * two views.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;

public class RightRtcCallMsgHandler extends BaseRightMsgHandler<RightRtcCallMsgHandler.RightRtcCallMsgViewHolder> {

    public RightRtcCallMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_rtc_call_right);
    }

    @Override
    public void bindView() {
        // Adds nothing beyond the base binding.
        super.bindView();
    }

    @Override
    public RightRtcCallMsgViewHolder newViewHolder(View parent, View container) {
        return new RightRtcCallMsgViewHolder(parent, container);
    }


    public static class RightRtcCallMsgViewHolder extends BaseRightViewHolder {
        TextView mRtcCallMsgTextView;
        ImageView mRtcCallMsgImageView;

        public RightRtcCallMsgViewHolder(View parent, View container) {
            super(parent, container);
            // Each view is looked up once from the container, and findViewById returns null if the
            // layout lacks the id.
            mRtcCallMsgTextView = container.findViewById(R.id.tv_voice_call_right);
            mRtcCallMsgImageView = container.findViewById(R.id.iv_rtc_call_right);
        }
    }
}
