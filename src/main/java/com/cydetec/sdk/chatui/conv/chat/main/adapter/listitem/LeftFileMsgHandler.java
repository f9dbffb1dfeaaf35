/*
 * Draws a received file message. The base handler inflates the file layout, and newViewHolder
 * wraps its detail part in a FileMsgHelper.FileMsgViewHolder. bindView hands that nested holder
 * and the message to FileMsgHelper, which fills the file row.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftFileMsgHandler extends BaseLeftMsgHandler<LeftFileMsgHandler.LeftFileMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftFileMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_file_msg_left);
    }

    @Override
    public void bindView() {
        // If an installed patch supports this method, it replaces the whole bind, including the
        // base bind.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();
        // All file-specific drawing is done by FileMsgHelper; this handler only supplies the
        // context, the holder and the message.
        FileMsgHelper.bindView(mContext, mViewHolder.mHolder, mMsg);
    }

    @Override
    public LeftFileMsgViewHolder newViewHolder(View itemView, View detailView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{itemView, detailView}, this, changeQuickRedirect, false, 25369, new Class[]{View.class, View.class}, LeftFileMsgViewHolder.class);
        return patchResult.isSupported ? (LeftFileMsgViewHolder) patchResult.result : new LeftFileMsgViewHolder(itemView, detailView);
    }

    public static class LeftFileMsgViewHolder extends BaseLeftViewHolder {
        final FileMsgHelper.FileMsgViewHolder mHolder;

        LeftFileMsgViewHolder(View itemView, View detailView) {
            super(itemView, detailView);
            // The file views are found once in detailView when the holder is made, and reused for
            // every later bind of this row.
            mHolder = new FileMsgHelper.FileMsgViewHolder(detailView);
        }
    }
}
