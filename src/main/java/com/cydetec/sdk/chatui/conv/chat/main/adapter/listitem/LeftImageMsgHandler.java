/*
 * Draws a received image message. The handler implements MsgHelperDependency and passes itself to
 * ImageMsgHelper.setupView. It also passes the chat adapter, the row position, the message and a
 * nested ImageMsgHelper holder, so the helper can call back into the handler while drawing.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implementing MsgHelperDependency is what allows this handler to be passed as the last argument
 * of ImageMsgHelper.setupView.
 */
public class LeftImageMsgHandler extends BaseLeftMsgHandler<LeftImageMsgHandler.LeftImageViewHolder> implements MsgHelperDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftImageMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_left);
    }

    @Override
    public LeftImageViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25374, new Class[]{View.class, View.class}, LeftImageViewHolder.class);
        return patchResult.isSupported ? (LeftImageViewHolder) patchResult.result : new LeftImageViewHolder(itemView, detailView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();
        // mChatAdapter and mPosition tie the helper's work to this row's place in the list. The
        // helper runs after the base bind.
        ImageMsgHelper.setupView(mContext, mChatAdapter, mPosition, mMsg, mViewHolder.mDetailHolder, this);
    }

    public static class LeftImageViewHolder extends BaseLeftViewHolder {
        final ImageMsgHelper.ViewHolder mDetailHolder;

        LeftImageViewHolder(View itemView, View detailView) {
            super(itemView, detailView);
            // The image views are looked up in detailView once and held by the helper's own holder
            // type.
            mDetailHolder = new ImageMsgHelper.ViewHolder(detailView);
        }
    }
}
