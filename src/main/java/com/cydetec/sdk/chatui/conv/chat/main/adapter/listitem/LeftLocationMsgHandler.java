/*
 * Shows a location message from another member: the left frame's shared parts first, then the
 * location details through LocationMsgHelper.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;

public class LeftLocationMsgHandler extends BaseLeftMsgHandler<LeftLocationMsgHandler.ViewHolder> {

    public LeftLocationMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_location_left);
    }

    @Override
    public ViewHolder newViewHolder(View parent, View container) {
        return new ViewHolder(parent, container);
    }

    @Override
    public void bindView() {
        // The base binds the avatar, name and long-press before the details are filled.
        super.bindView();
        LocationMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mMsg);
    }

    public static class ViewHolder extends BaseLeftViewHolder {
        final LocationMsgHelper.ViewHolder mDetailHolder;

        public ViewHolder(View parent, View container) {
            super(parent, container);
            // The detail holder is built from the container, the location layout placed inside the
            // frame.
            mDetailHolder = new LocationMsgHelper.ViewHolder(container);
        }
    }
}
