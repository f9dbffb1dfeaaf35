/*
 * Binds a right-aligned file message item. The constructor fixes the file layout, and
 * newViewHolder wraps the container in a FileMsgHelper holder. bindView runs the base binding,
 * then hands the filling of the file views from mMsg to FileMsgHelper.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;

public class RightFileMsgHandler extends BaseRightMsgHandler<RightFileMsgHandler.RightFileMsgViewHolder> {

    public RightFileMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_file_right);
    }

    @Override
    public void bindView() {
        super.bindView();
        FileMsgHelper.bindView(mContext, mViewHolder.mHolder, mMsg);
    }

    @Override
    public RightFileMsgViewHolder newViewHolder(View parent, View container) {
        return new RightFileMsgViewHolder(parent, container);
    }


    public static class RightFileMsgViewHolder extends BaseRightViewHolder {
        /**
         * Created once per view holder, so later binds only update these views and don't look them
         * up again.
         */
        final FileMsgHelper.FileMsgViewHolder mHolder;

        RightFileMsgViewHolder(View parent, View container) {
            super(parent, container);
            mHolder = new FileMsgHelper.FileMsgViewHolder(container);
        }
    }

}
