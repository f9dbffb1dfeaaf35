/*
 * Renders an outgoing link card message. The holder wraps the whole item view in a
 * UrlCardMsgHelper.UrlCardViewHolder. After the base binding, bindView hands that holder, the base
 * holder's message-type label and the message to UrlCardMsgHelper.bindView, which does all the
 * card-specific work.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RightUrlCardMsgHandler extends BaseRightMsgHandler<RightUrlCardMsgHandler.ViewHolder>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightUrlCardMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_url_card_right);
    }

    @Override
    public ViewHolder newViewHolder(View converView, View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converView, itemView}, this, changeQuickRedirect, false, 25554,
                new Class[]{View.class, View.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        return new ViewHolder(converView, itemView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();

        // mMsgTypeTextView is inherited from BaseRightViewHolder; this class's holder does not
        // declare it.
        UrlCardMsgHelper.bindView(mContext, mViewHolder.mHolder,mViewHolder.mMsgTypeTextView, mMsg);
    }

    public static class ViewHolder extends BaseRightViewHolder {

        final UrlCardMsgHelper.UrlCardViewHolder mHolder;

        public ViewHolder(View converView, View itemView) {
            // Unlike the text handlers, the entire item view is passed as the base holder's
            // content view.
            super(converView, itemView);

            // The card sub-views are wrapped once per holder and reused on every later bind of
            // that holder.
            mHolder = new UrlCardMsgHelper.UrlCardViewHolder(itemView);
        }
    }
}
