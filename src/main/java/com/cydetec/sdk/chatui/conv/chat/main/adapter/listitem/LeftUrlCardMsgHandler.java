/*
 * Binds an incoming URL card message. The holder wraps the content view in a
 * UrlCardMsgHelper.UrlCardViewHolder. After the base binding, bindView passes that holder, a
 * message-type text view and the message to UrlCardMsgHelper.bindView, which does the
 * card-specific work. Robust patch checks guard both overrides.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftUrlCardMsgHandler extends BaseLeftMsgHandler<LeftUrlCardMsgHandler.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftUrlCardMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_url_card_left);
    }

    @Override
    public ViewHolder newViewHolder(View itemView, View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, contentView}, this, changeQuickRedirect, false, 25401,
                new Class[]{View.class, View.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        return new ViewHolder(itemView, contentView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25402, new Class[0], void.class).isSupported) {
            return;
        }
        super.bindView();
        // mMsgTypeTextView is not declared in this holder, so it comes from BaseLeftViewHolder.
        UrlCardMsgHelper.bindView(mContext, mViewHolder.mHolder, mViewHolder.mMsgTypeTextView, mMsg);
    }

    public static class ViewHolder extends BaseLeftViewHolder {
        /**
         * Built once per holder from the content view, so each later bind of the same holder
         * reuses these card views.
         */
        final UrlCardMsgHelper.UrlCardViewHolder mHolder;

        public ViewHolder(View itemView, View contentView) {
            super(itemView, contentView);
            mHolder = new UrlCardMsgHelper.UrlCardViewHolder(contentView);
        }
    }
}
