/*
 * Fills a video message row from its JSON content, showing the cover thumbnail and the length. Two
 * kinds of events then update the row: a compression event shows or hides a panel for the matching
 * message, and an upload event shows a percentage while uploading. setupView hides the percentage,
 * so a row shows progress only after an upload event arrives.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.event.VideoCompressionEvent;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.bean.msg.VideoMsgBean;
import com.cydetec.sdk.im.callback.CallBackWithEventListener;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows a video message: its cover and length, and the progress of its compression and upload. */
public class VideoMsgHelper {

    public static void setupView(Context context, Msg msg, VideoViewHolder holder) {
        VideoMsgBean bean = JsonUtil.fromJson(msg.getMsgContent(), VideoMsgBean.class);
        CydetecImageLoader.loadCenterInside(context, bean == null ? null : bean.thumbnail_url,
                UiConstant.getImageLoadingPlaceholder(), UiConstant.getImageDownloadFailPlaceholder(), holder.mCoverView);
        holder.mDurationView.setText(bean == null ? "" : formatDuration(bean.duration));
        // Reset on each bind so that a reused holder does not keep another message's upload
        // progress.
        holder.mProgressView.setVisibility(View.GONE);
    }

    public static void onVideoCompression(Context context, Msg msg, VideoViewHolder holder, View compressPanel,
                                          VideoCompressionEvent event) {
        // A null event, or one for another local message id, leaves the panel as it is.
        if (event == null || event.localMsgId != msg.getLocalMsgId()) {
            return;
        }
        compressPanel.setVisibility(event.finished ? View.GONE : View.VISIBLE);
    }

    public static void onVideoUpload(Context context, Msg msg, VideoViewHolder holder,
                                     CallBackWithEventListener.MessageProcessEvent event, int percent) {
        boolean uploading = event == CallBackWithEventListener.MessageProcessEvent.UPLOADING;
        holder.mProgressView.setVisibility(uploading ? View.VISIBLE : View.GONE);
        // The percent text is set even while hidden, so it is current when the view shows again.
        holder.mProgressView.setText(percent + "%");
    }

    static String formatDuration(int seconds) {
        // Gives minutes, then two-digit seconds, with a fixed US locale so the digits stay ASCII:
        // 125 seconds gives 2:05, and 3600 gives 60:00.
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static class VideoViewHolder {
        final ImageView mCoverView;
        final TextView mDurationView;
        final TextView mProgressView;

        public VideoViewHolder(View itemView) {
            mCoverView = itemView.findViewById(R.id.chat_item_detail_video_cover);
            mDurationView = itemView.findViewById(R.id.chat_item_detail_video_duration);
            mProgressView = itemView.findViewById(R.id.chat_item_detail_video_progress);
        }
    }
}
