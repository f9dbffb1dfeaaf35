/*
 * Shows a GIF emoticon message on the right side. One GifEmoticonHelper is built from the param's
 * context in the constructor and kept for the handler's lifetime. bindView runs the base binding,
 * then asks the helper to put the message's GIF into the ImageView that the holder found in the
 * container.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.R;

public class RightGifEmoticonMsgHandler extends BaseRightMsgHandler<RightGifEmoticonMsgHandler.RightGifEmoticonMsgViewHolder> {

    /**
     * Built in the constructor, so it exists before any bindView call.
     */
    private final GifEmoticonHelper mHelper;

    public RightGifEmoticonMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_gif_emoticon);
        mHelper = new GifEmoticonHelper(param.mContext);
    }

    @Override
    public void bindView() {
        super.bindView();
        mHelper.setupGifView(mMsg, mViewHolder.mGifView);
    }

    @Override
    public RightGifEmoticonMsgViewHolder newViewHolder(View parent, View container) {
        return new RightGifEmoticonMsgViewHolder(parent, container);
    }

    public static class RightGifEmoticonMsgViewHolder extends BaseRightViewHolder {

        ImageView mGifView;

        RightGifEmoticonMsgViewHolder(View parent, View container) {
            super(parent, container);
            // The cast assumes chat_item_detail_gif_iv in this layout is an ImageView;
            // findViewById returns null if the id is absent.
            mGifView = (ImageView) container.findViewById(R.id.chat_item_detail_gif_iv);
        }
    }

}
