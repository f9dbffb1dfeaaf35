/*
 * Loads the image named by an emoticon message's JSON payload into the given view, with the shared
 * loading and failure placeholders. Each instance keeps the context it was built with.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows an emoticon message: the image (a GIF plays) its payload names, {"url": ...}. */
public class GifEmoticonHelper {
    private final Context mContext;

    public GifEmoticonHelper(Context context) {
        mContext = context;
    }

    public void setupGifView(Msg msg, ImageView gifView) {
        Emoticon emoticon = JsonUtil.fromJson(msg.getMsgContent(), Emoticon.class);
        // Center-inside keeps the whole image within the view. A payload that does not parse gives
        // the loader a null url.
        CydetecImageLoader.loadCenterInside(mContext, emoticon == null ? null : emoticon.url,
                UiConstant.getImageLoadingPlaceholder(), UiConstant.getImageDownloadFailPlaceholder(), gifView);
    }

    static class Emoticon {
        String url;
    }
}
