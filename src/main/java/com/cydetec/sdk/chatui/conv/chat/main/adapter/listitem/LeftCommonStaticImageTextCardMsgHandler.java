/*
 * Draws a received static image-and-text card. The message content is parsed into a
 * CommonStaticImageTextCardBean, which CommonStaticImageTextCardMsgHelper writes into a nested
 * detail holder. The second constructor takes a different detail layout, so that layout must still
 * contain the views the nested holder looks up.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.msg.CommonStaticImageTextCardBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftCommonStaticImageTextCardMsgHandler extends
        BaseLeftMsgHandler<LeftCommonStaticImageTextCardMsgHandler.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftCommonStaticImageTextCardMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_common_static_image_text_card_left);
    }

    /**
     * With this constructor the caller chooses the detail layout instead of the default card
     * layout.
     */
    public LeftCommonStaticImageTextCardMsgHandler(MsgHandlerParam param, int detailLayOutId) {
        super(param, detailLayOutId);
    }

    @Override
    public ViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}
                , this, changeQuickRedirect, false, 25365, new Class[]{View.class, View.class}, ViewHolder.class);
        return patchResult.isSupported ? (ViewHolder) patchResult.result
                : new ViewHolder(itemView, detailView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 25366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base bind must finish before setupView so the card content is applied last.
        super.bindView();
        setupView();
    }

    /**
     * This is public and separate from bindView, so the card content can be refreshed without
     * repeating the base bind. It still has its own patch guard.
     */
    public void setupView() {
        if (PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 25367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The card data is parsed from mMsg again on each call rather than cached on the handler.
        CommonStaticImageTextCardBean cardBean = MsgContentUtils.getCommonStaticImageTextCardBean(mMsg);
        // The helper also receives mMsgTypeTextView from the base holder as well as the nested
        // detail holder.
        CommonStaticImageTextCardMsgHelper.setupView(mContext, mViewHolder.mDetailHolder, mViewHolder.mMsgTypeTextView, cardBean);
    }

    public static class ViewHolder extends BaseLeftViewHolder {
        final CommonStaticImageTextCardMsgHelper.ViewHolder mDetailHolder;

        public ViewHolder(View itemView, View detailView) {
            super(itemView, detailView);
            // The nested helper holder looks up its views in detailView once, when the row is
            // created.
            mDetailHolder = new CommonStaticImageTextCardMsgHelper.ViewHolder(detailView);
        }
    }
}
