/*
 * Binds a right-aligned image message by handing the work to ImageMsgHelper. Besides the context,
 * the message and the detail holder, bindView passes the chat adapter and the item position. It
 * also passes the handler itself, which implements MsgHelperDependency, so the helper gets a
 * reference back into this handler.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;

public class RightImageMsgHandler extends BaseRightMsgHandler<RightImageMsgHandler.RightImageViewHolder> implements MsgHelperDependency {

    public RightImageMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_right);
    }

    @Override
    public RightImageViewHolder newViewHolder(View parent, View container) {
        return new RightImageViewHolder(parent, container);
    }

    @Override
    public void bindView() {
        super.bindView();
        // The adapter and mPosition go along with the message, so the helper knows which adapter
        // row it is binding.
        ImageMsgHelper.setupView(mContext, mChatAdapter, mPosition, mMsg, mViewHolder.mDetailHolder, this);
    }


    public static class RightImageViewHolder extends BaseRightViewHolder {
        final ImageMsgHelper.ViewHolder mDetailHolder;

        RightImageViewHolder(View parent, View container) {
            super(parent, container);
            mDetailHolder = new ImageMsgHelper.ViewHolder(container);
        }
    }

}
