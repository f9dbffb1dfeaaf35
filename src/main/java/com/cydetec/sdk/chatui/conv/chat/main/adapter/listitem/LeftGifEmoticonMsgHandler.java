/*
 * Draws a received GIF emoticon message into one ImageView. One GifEmoticonHelper is created per
 * handler from the context in the construction parameters. Every bind reuses that helper to load
 * the message's GIF into the holder's view.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftGifEmoticonMsgHandler extends BaseLeftMsgHandler<LeftGifEmoticonMsgHandler.LeftGifEmoticonMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is built once in the constructor and shared by all binds of this handler, so any state
     * it holds lasts across rows.
     */
    private final GifEmoticonHelper mHelper;

    public LeftGifEmoticonMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_gif_emoticon);
        // The helper takes its context from param rather than from the base field mContext.
        this.mHelper = new GifEmoticonHelper(param.mContext);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();
        // The base bind has already run, so only the GIF image is set here.
        this.mHelper.setupGifView(mMsg, mViewHolder.mGifView);
    }

    @Override
    public LeftGifEmoticonMsgViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25371, new Class[]{View.class, View.class}, LeftGifEmoticonMsgViewHolder.class);
        return patchResult.isSupported ? (LeftGifEmoticonMsgViewHolder) patchResult.result : new LeftGifEmoticonMsgViewHolder(itemView, detailView);
    }

    public static class LeftGifEmoticonMsgViewHolder extends BaseLeftViewHolder {
        ImageView mGifView;

        LeftGifEmoticonMsgViewHolder(View itemView, View detailView) {
            super(itemView, detailView);
            // This ImageView is the target for setupGifView on each bind.
            mGifView = detailView.findViewById(R.id.chat_item_detail_gif_iv);
        }
    }
}
