/*
 * Binds a right-aligned chat item that shows a static image-and-text card. The constructor picks
 * the card layout, and newViewHolder wraps the inflated container in a
 * CommonStaticImageTextCardMsgHelper holder. bindView first runs the base binding. It then decodes
 * the card bean from mMsg through MsgContentUtils and passes it to the helper, together with the
 * message-type text view.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.msg.CommonStaticImageTextCardBean;

public class RightCommonStaticImageTextCardMsgHandler extends BaseRightMsgHandler<RightCommonStaticImageTextCardMsgHandler.ViewHolder> {

    public RightCommonStaticImageTextCardMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_common_static_image_text_card_right);
    }

    /**
     * Lets a caller or subclass supply another layout, which must still hold the views the detail
     * holder expects to find in the container.
     */
    public RightCommonStaticImageTextCardMsgHandler(MsgHandlerParam param, int resId) {
        super(param, resId);
    }


    @Override
    public RightCommonStaticImageTextCardMsgHandler.ViewHolder newViewHolder(View parent, View container) {
        return new RightCommonStaticImageTextCardMsgHandler.ViewHolder(parent, container);
    }

    @Override
    public void bindView() {
        // super.bindView runs first so the shared right-side views are bound before setupView
        // fills the card.
        super.bindView();
        setupView();
    }

    public void setupView() {
        CommonStaticImageTextCardBean commonStaticImageTextCardBean = MsgContentUtils.getCommonStaticImageTextCardBean(mMsg);
        CommonStaticImageTextCardMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, commonStaticImageTextCardBean);
    }

    public static class ViewHolder extends BaseRightViewHolder {
        final CommonStaticImageTextCardMsgHelper.ViewHolder mDetailHolder;

        public ViewHolder(View parent, View container) {
            super(parent, container);
            mDetailHolder = new CommonStaticImageTextCardMsgHelper.ViewHolder(container);
        }
    }


}
