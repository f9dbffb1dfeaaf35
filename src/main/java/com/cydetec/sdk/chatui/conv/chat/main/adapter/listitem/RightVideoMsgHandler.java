/*
 * Renders an outgoing video message and shows its compression and upload progress. bindView draws
 * the message through VideoMsgHelper.setupView. onVideoCompression and onVideoUpload can be called
 * from any thread. They drop the event when the context is not a live Activity, and otherwise post
 * the view update to the main thread through one shared Handler. Both progress paths reuse the
 * holder's video sub-holder, and compression also uses the compress panel.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.event.VideoCompressionEvent;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.callback.CallBackWithEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RightVideoMsgHandler extends BaseRightMsgHandler<RightVideoMsgHandler.RightVideoMsgViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main Looper, so posted updates touch views on the UI thread. Both progress
     * methods share it, so their updates run in the order they were posted.
     */
    private Handler mUiUpdateHandler = new Handler(Looper.getMainLooper());

    public RightVideoMsgHandler(MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_video_right);

    }

    @Override
    public RightVideoMsgViewHolder newViewHolder(View converView, View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converView, itemView}, this, changeQuickRedirect, false, 25557,
                new Class[]{View.class, View.class}, RightVideoMsgViewHolder.class);
        if (result.isSupported) {
            return (RightVideoMsgViewHolder) result.result;
        }
        return new RightVideoMsgViewHolder(converView, itemView);
    }

    @Override
    public void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindView();

        // All video-specific binding is delegated to the helper; this handler adds nothing beyond
        // the base binding.
        VideoMsgHelper.setupView(mContext, mMsg, mViewHolder.mViewHolder);
    }

    /**
     * 视频压缩进度条
     */
    public void onVideoCompression(final VideoCompressionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25559,
                new Class[]{VideoCompressionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked before posting, so no Runnable is queued while the context is not a live
        // Activity.
        if (!isContextValidate()) {
            return;
        }
        // The event is a captured final value. mMsg and mViewHolder, however, are read when the
        // Runnable runs on the main thread, not when it is posted.
        mUiUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                // Inside the anonymous Runnable, this is the Runnable rather than the handler.
                // changeQuickRedirect still resolves to the handler's static field.
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,25562,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                VideoMsgHelper.onVideoCompression(mContext, mMsg, mViewHolder.mViewHolder, mViewHolder.mCompressPanelLayout, event);
            }
        });
    }

    /**
     * 视频上传进度条
     */
    public void onVideoUpload(final CallBackWithEventListener.MessageProcessEvent event, final int percent) {
        if (PatchProxy.proxy(new Object[]{event, percent}, this, changeQuickRedirect, false, 25560,
                new Class[]{CallBackWithEventListener.MessageProcessEvent.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as for compression: an upload update is queued only when the context is a
        // live Activity.
        if (!isContextValidate()) {
            return;
        }
        mUiUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25563, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each Runnable carries the event and percent of its own call. For example, calls
                // with 30 and then 60 reach the helper as 30 and then 60, in that order.
                VideoMsgHelper.onVideoUpload(mContext, mMsg, mViewHolder.mViewHolder,event, percent);
            }
        });
    }

    /**
     * Returns true only for a non-null Activity context that is not destroyed. An application or
     * service context, or null, gives false, so both progress updates are dropped.
     */
    boolean isContextValidate(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,25561,new Class[0],Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        return mContext != null && mContext instanceof Activity
                && !((Activity) mContext).isDestroyed();
    }


    public static class RightVideoMsgViewHolder extends BaseRightViewHolder {

        final VideoMsgHelper.VideoViewHolder mViewHolder;
        final LinearLayout mCompressPanelLayout;

        public RightVideoMsgViewHolder(View converView, View itemView) {
            super(converView, itemView);

            // The video sub-views are looked up once per holder. bindView and both progress
            // updates all go through this sub-holder.
            mViewHolder = new VideoMsgHelper.VideoViewHolder(itemView);

            // Only onVideoCompression uses this panel; bindView and the upload path do not receive
            // it.
            mCompressPanelLayout = ViewHelper.findView(itemView, R.id.chatui_compress_panel);
        }
    }
}
