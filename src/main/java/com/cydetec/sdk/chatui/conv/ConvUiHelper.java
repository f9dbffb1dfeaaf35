package com.cydetec.sdk.chatui.conv;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.List;

/** How the chat UI shows a conversation: its peer, names, avatars and time. */
public final class ConvUiHelper {

    private ConvUiHelper() {
    }

    /** The signed-in user's id, or null before the host tells it. */
    public static String getMyUserId() {
        MyInfoBean myInfo = ChatUiSdk.getMyInfo();
        return myInfo == null ? null : myInfo.userId;
    }

    public static ShortUserInfo getPeerInfo(ConvBean convBean) {
        return getPeerInfo(getMyUserId(), convBean);
    }

    /** The other member of a one-to-one conversation; null for a group or an unknown peer. */
    public static ShortUserInfo getPeerInfo(String myUcid, ConvBean convBean) {
        if (convBean == null || convBean.convType != ConvBean.CONV_TYPE_SINGLE || convBean.members == null) {
            return null;
        }
        for (ShortUserInfo member : convBean.members) {
            if (member != null && !TextUtils.equals(member.ucid, myUcid)) {
                return member;
            }
        }
        return null;
    }

    /** The name to show for a user: the remark the account gave, else the name, else the id. */
    public static String getPeerDisplayName(ShortUserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.remark)) {
            return userInfo.remark;
        }
        if (!TextUtils.isEmpty(userInfo.name)) {
            return userInfo.name;
        }
        return userInfo.ucid == null ? "" : userInfo.ucid;
    }

    /** The title of a conversation: a one-to-one one shows its peer, a group its name. */
    public static String getConvDisplayName(ConvBean convBean) {
        ShortUserInfo peer = getPeerInfo(convBean);
        if (peer != null) {
            return getPeerDisplayName(peer);
        }
        return convBean.name == null ? String.valueOf(convBean.convId) : convBean.name;
    }

    /** The avatar of a conversation: its peer's, else its own. */
    public static String getConvAvatar(ConvBean convBean) {
        ShortUserInfo peer = getPeerInfo(convBean);
        return peer != null && !TextUtils.isEmpty(peer.avatar) ? peer.avatar : convBean.avatarUrl;
    }

    /** The time a conversation last changed: its own change, its latest message or its draft. */
    public static long getLatestMsgTime(ConvBean convBean) {
        if (convBean == null) {
            return 0;
        }
        long time = convBean.modifyTime;
        if (convBean.latestMsg != null) {
            time = Math.max(time, convBean.latestMsg.getSendTime());
        }
        if (convBean.draftBean != null) {
            time = Math.max(time, convBean.draftBean.getTime());
        }
        return time;
    }

    /**
     * Loads an avatar of the size of the two dimens into imageView; isRecycle: the view is reused
     * in a list, so the old image goes first.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, int widthRes, int heightRes,
                                  boolean isRecycle) {
        if (imageView == null) {
            return;
        }
        if (isRecycle) {
            imageView.setImageDrawable(null);
        }
        int width = context.getResources().getDimensionPixelSize(widthRes);
        int height = context.getResources().getDimensionPixelSize(heightRes);
        CydetecImageLoader.loadResizeCenterInside(context, url, width, height, R.drawable.chatui_default_avatar,
                R.drawable.chatui_default_avatar, imageView);
    }

    /** Shows a user's labels as small tags in container (hidden when there are none). */
    public static void showLabelLoc(Context context, List<String> labels, ViewGroup container) {
        container.removeAllViews();
        if (labels == null || labels.isEmpty()) {
            container.setVisibility(android.view.View.GONE);
            return;
        }
        container.setVisibility(android.view.View.VISIBLE);
        for (String label : labels) {
            TextView tag = new TextView(context);
            tag.setText(label);
            tag.setTextSize(11);
            tag.setTextColor(0xFF00AE66);
            tag.setBackgroundColor(0xFFE8F7F0);
            tag.setPadding(8, 2, 8, 2);
            container.addView(tag);
        }
    }
}
