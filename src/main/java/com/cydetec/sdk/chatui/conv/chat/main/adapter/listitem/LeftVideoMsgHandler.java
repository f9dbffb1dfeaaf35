/*
 * Binds an incoming video message. The holder keeps a VideoMsgHelper.VideoViewHolder built from
 * the content view. After the base binding, bindView passes it, together with the context and the
 * message, to VideoMsgHelper.setupView, which fills the video views. The Robust patch checks let a
 * patch replace either method.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.view.View;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LeftVideoMsgHandler extends BaseLeftMsgHandler<LeftVideoMsgHandler.LeftVideoMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftVideoMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_video_left);
    }

    @Override
    public LeftVideoMsgViewHolder newViewHolder(View itemView, View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, contentView}, this, changeQuickRedirect, false, 25404,
                new Class[]{View.class, View.class}, LeftVideoMsgViewHolder.class);
        if (result.isSupported) {
            return (LeftVideoMsgViewHolder) result.result;
        }
        return new LeftVideoMsgViewHolder(itemView, contentView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25405, new Class[0], void.class).isSupported) {
            return;
        }
        super.bindView();
        VideoMsgHelper.setupView(mContext, mMsg, mViewHolder.mViewHolder);
    }

    public static class LeftVideoMsgViewHolder extends BaseLeftViewHolder {
        /**
         * This field shares its name with the handler's own mViewHolder, so bindView reaches it as
         * mViewHolder.mViewHolder: the outer one is this holder and the inner one is the helper's
         * holder.
         */
        final VideoMsgHelper.VideoViewHolder mViewHolder;

        public LeftVideoMsgViewHolder(View itemView, View contentView) {
            super(itemView, contentView);
            mViewHolder = new VideoMsgHelper.VideoViewHolder(contentView);
        }
    }
}
