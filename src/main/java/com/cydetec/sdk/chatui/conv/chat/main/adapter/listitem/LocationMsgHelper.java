/*
 * Fills a location message's image, place name and address. setupView parses the message content
 * as a LocationMsgBean. If parsing fails, the texts are cleared and a fixed image resource is set.
 * Otherwise the name and address come from the bean, and the image is loaded center-cropped from
 * the first non-empty source. A non-empty local file path is also written into ChatUiSp's
 * per-message image cache, so a later bind with an empty file path can read it back. ViewHolder
 * looks up the three views once per row.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.ChatUiSp;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.bean.msg.LocationMsgBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationMsgHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setupView(Context context, ViewHolder holder, Msg msg) {
        if (PatchProxy.proxy(new Object[]{context, holder, msg}, null, changeQuickRedirect, true, 25409,
                new Class[]{Context.class, ViewHolder.class, Msg.class}, void.class).isSupported) {
            return;
        }
        LocationMsgBean location = JsonUtil.fromJson(msg.getMsgContent(), LocationMsgBean.class);
        // The same value is passed below as both the width and the height of the loaded image.
        int imageSize = UiConstant.getHouseDefaultImageLong();
        // The texts are reset along with the image, because a reused holder may still show an
        // earlier message's name and address.
        if (location == null) {
            holder.mLocationImg.setImageResource(UiConstant.getHouseDefaultImageLong());
            holder.mLocationAddressTv.setText("");
            holder.mLocationNameTv.setText("");
        } else {
            // 优先使用本地文件路径并同步到本地缓存，没有时再取缓存，最后用消息中的图片地址
            String url = msg.getFilePath();
            // Example: a message with no file path but a cache entry for its conversation and
            // local id uses the cached path, and with neither, location.url from the message
            // content is used.
            if (TextUtils.isEmpty(url)) {
                url = ChatUiSp.getInstance().getImageLocalCache(msg.getConvId(), msg.getLocalMsgId());
            } else {
                // The path is stored under getConvId() and getLocalMsgId(), the same pair the read
                // above uses.
                ChatUiSp.getInstance().setImageLocalCache(msg.getConvId(), msg.getLocalMsgId(), url);
            }
            if (TextUtils.isEmpty(url)) {
                url = location.url;
            }
            holder.mLocationNameTv.setText(location.name);
            holder.mLocationAddressTv.setText(location.address);
            // If all three sources are empty, url is still empty here, and the loader is called
            // with it as it is.
            CydetecImageLoader.loadCenterCrop(context, url, imageSize, imageSize, holder.mLocationImg);
        }
    }

    public static class ViewHolder {
        final ImageView mLocationImg;
        final TextView mLocationNameTv;
        final TextView mLocationAddressTv;

        public ViewHolder(View itemView) {
            mLocationImg = (ImageView) ViewHelper.findView(itemView, R.id.iv_location_image);
            mLocationNameTv = (TextView) ViewHelper.findView(itemView, R.id.tv_location_name);
            mLocationAddressTv = (TextView) ViewHelper.findView(itemView, R.id.tv_location_address);
        }
    }

}
