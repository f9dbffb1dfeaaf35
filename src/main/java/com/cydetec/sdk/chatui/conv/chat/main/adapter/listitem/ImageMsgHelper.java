/*
 * Chooses where an image message's picture comes from, then loads it centred inside the view with
 * the shared placeholders.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.util.ChatUiSp;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.bean.msg.ImageMsgBean;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows an image message: the local file while it uploads, else the thumbnail. */
public class ImageMsgHelper {

    public static void setupView(Context context, ChatAdapter chatAdapter, int position, Msg msg, ViewHolder holder,
                                 MsgHelperDependency dependency) {
        ImageMsgBean bean = MsgContentUtils.getImageBean(msg);
        // Sources are tried in order: the message's own file path, then the local copy cached for
        // this conversation and local message id, then the payload's thumbnail. E.g. a message
        // sent from this device has a file path; when the path is empty, the cached copy is used;
        // a message with neither falls back to the thumbnail.
        String url = msg.getFilePath();
        if (TextUtils.isEmpty(url)) {
            url = ChatUiSp.getInstance().getImageLocalCache(msg.getConvId(), msg.getLocalMsgId());
        }
        if (TextUtils.isEmpty(url)) {
            url = bean.thumbnail;
        }
        CydetecImageLoader.loadCenterInside(context, url, UiConstant.getImageLoadingPlaceholder(),
                UiConstant.getImageDownloadFailPlaceholder(), holder.mImageView);
    }

    public static class ViewHolder {
        final ImageView mImageView;

        public ViewHolder(View itemView) {
            mImageView = itemView.findViewById(R.id.chat_item_detail_image);
        }
    }
}
