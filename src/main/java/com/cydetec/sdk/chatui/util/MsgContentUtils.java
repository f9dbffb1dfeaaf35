package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.msg.CommonStaticImageTextCardBean;
import com.cydetec.sdk.im.bean.msg.ImageMsgBean;
import com.cydetec.sdk.im.bean.msg.UniversalCardMsgBean;
import com.cydetec.sdk.im.db.table.Msg;

/**
 * The kinds of messages and how their payloads read. Sub-kinds (the model of a universal card,
 * a folded card, the kind of a customer-service message, the kind a reply quotes) get types of
 * their own between 1000 and 1999, so that MsgHandlerManager gives them handlers of their own.
 */
public final class MsgContentUtils {
    public static final int MSG_TYPE_TEXT = -1;
    public static final int MSG_TYPE_IMAGE = -2;
    public static final int MSG_TYPE_AUDIO = -3;
    public static final int MSG_TYPE_FILE = -4;
    public static final int MSG_TYPE_LOCATION = -5;
    public static final int MSG_TYPE_GIF_EMOTICON = -6;
    public static final int MSG_TYPE_VIDEO = -8;
    public static final int MSG_TYPE_URL_CARD = -9;
    public static final int MSG_TYPE_VOICE_CALL = -10;
    public static final int MSG_TYPE_VIDEO_CALL = -11;
    public static final int MSG_TYPE_STATIC_IMAGE_TEXT_CARD = 6;
    public static final int MSG_TYPE_AUTO_REPLY = 7;
    public static final int MSG_TYPE_RICH_TEXT = 105;
    public static final int MSG_TYPE_GROUP_INVITATION = 164;
    public static final int MSG_TYPE_UNIVERSAL_CARD = 330;
    public static final int MSG_TYPE_UNIVERSAL_CARD_DIRECT = 331;
    public static final int MSG_TYPE_CRM = 600;
    public static final int MSG_TYPE_ROLE_SYSTEM_NOTICE = 804;

    private static final int REDEFINE_UNIVERSAL_CARD = 1000;
    private static final int REDEFINE_UNIVERSAL_CARD_DIRECT = 1100;
    private static final int REDEFINE_COLLAPSED = 1200;
    private static final int REDEFINE_CRM = 1300;
    private static final int REDEFINE_REPLY = 1400;

    private MsgContentUtils() {
    }

    /** The type of a sub-kind (0..99) of a card (330, 331) or customer-service (600) message. */
    public static int getRedefineMsgType(int msgType, int subType) {
        switch (msgType) {
            case MSG_TYPE_UNIVERSAL_CARD:
                return REDEFINE_UNIVERSAL_CARD + subType;
            case MSG_TYPE_UNIVERSAL_CARD_DIRECT:
                return REDEFINE_UNIVERSAL_CARD_DIRECT + subType;
            case MSG_TYPE_CRM:
                return REDEFINE_CRM + subType;
            default:
                return msgType;
        }
    }

    /** The type of a folded card message. */
    public static int getCollapsedMsgType(int msgType) {
        return REDEFINE_COLLAPSED + (msgType == MSG_TYPE_UNIVERSAL_CARD_DIRECT ? 1 : 0);
    }

    /**
     * The type of a reply by the kind of the message it quotes: text-like, image, voice, video;
     * 0 for a quote that could not be found.
     */
    public static int getReplyMsgType(int msgType, int repliedMsgType) {
        switch (repliedMsgType) {
            case 0:
                return REDEFINE_REPLY;
            case MSG_TYPE_IMAGE:
                return REDEFINE_REPLY + 2;
            case MSG_TYPE_AUDIO:
                return REDEFINE_REPLY + 3;
            case MSG_TYPE_VIDEO:
                return REDEFINE_REPLY + 4;
            default:
                return REDEFINE_REPLY + 1;
        }
    }

    public static <T> T fromJson(Msg msg, Class<T> clazz) {
        return msg == null ? null : JsonUtil.fromJson(msg.getMsgContent(), clazz);
    }

    /** The image of an image message; an empty one when the payload does not read. */
    public static ImageMsgBean getImageBean(Msg msg) {
        ImageMsgBean bean = fromJson(msg, ImageMsgBean.class);
        return bean == null ? new ImageMsgBean() : bean;
    }

    /** The card of an image-text card message, or of a universal card sent by its scheme alone: its text and its link. */
    public static CommonStaticImageTextCardBean getCommonStaticImageTextCardBean(Msg msg) {
        if (msg != null && msg.getMsgType() == MSG_TYPE_UNIVERSAL_CARD) {
            UniversalCardMsgBean universal = fromJson(msg, UniversalCardMsgBean.class);
            CommonStaticImageTextCardBean card = new CommonStaticImageTextCardBean();
            if (universal != null) {
                card.title = TextUtils.isEmpty(universal.push_content) ? universal.desc : universal.push_content;
                card.scheme = universal.scheme;
            }
            return card;
        }
        return fromJson(msg, CommonStaticImageTextCardBean.class);
    }

    /** One line that names a message in the log. */
    public static String getDebugString(Msg msg) {
        if (msg == null) {
            return "null";
        }
        return "conv=" + msg.getConvId() + ",id=" + msg.getMsgId() + ",local=" + msg.getLocalMsgId()
                + ",type=" + msg.getMsgType() + ",from=" + msg.getMsgFrom();
    }

    /** What a message says in one line (the conversation list, a quote): text as it is, else its kind. */
    public static CharSequence getDisplayString(Context context, ConvBean convBean, Msg msg) {
        if (msg == null) {
            return "";
        }
        switch (msg.getMsgType()) {
            case MSG_TYPE_TEXT:
                return msg.getMsgContent() == null ? "" : msg.getMsgContent();
            case MSG_TYPE_IMAGE:
                return "[Image]";
            case MSG_TYPE_AUDIO:
                return "[Voice]";
            case MSG_TYPE_VIDEO:
                return "[Video]";
            case MSG_TYPE_FILE:
                return "[File]";
            case MSG_TYPE_LOCATION:
                return "[Location]";
            case MSG_TYPE_GIF_EMOTICON:
                return "[Emoticon]";
            case MSG_TYPE_VOICE_CALL:
                return "[Voice call]";
            case MSG_TYPE_VIDEO_CALL:
                return "[Video call]";
            default:
                return msg.getMsgSummary() != null ? msg.getMsgSummary() : "[Message]";
        }
    }
}
