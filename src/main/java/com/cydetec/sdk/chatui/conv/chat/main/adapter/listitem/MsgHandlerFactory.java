/*
 * Builds three lookup tables from message type to handler constructor, one per side of the chat.
 * They are filled once in the constructor and then read through the getters. Reply messages get
 * keys made by getReplyMsgType from the outer type and the replied message's type, so each quoted
 * kind can have its own handler. Several kinds are registered on only one side and have no entry
 * on the other.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.util.SparseArray;

import com.cydetec.sdk.chatui.util.MsgContentUtils;

/**
 * Which handler shows which kind of message, by (redefined) message type, for each side: left
 * (from others), right (from the account) and middle (notices). Type 0 is the fallback of each
 * side for the kinds it does not know.
 */
public class MsgHandlerFactory {
    /**
     * SparseArray keys are the int types; a second put with an equal key replaces the first.
     */
    private final SparseArray<INewMsgHandler> mLeft = new SparseArray<>();
    private final SparseArray<INewMsgHandler> mRight = new SparseArray<>();
    private final SparseArray<INewMsgHandler> mMiddle = new SparseArray<>();

    public MsgHandlerFactory() {
        // Each constructor reference fits INewMsgHandler because that handler has a constructor
        // taking MsgHandlerParam.
        mLeft.put(0, LeftTextMsgHandler::new);
        mRight.put(0, RightTextMsgHandler::new);
        mMiddle.put(0, MiddleFallbackMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_TEXT, LeftTextMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_TEXT, RightTextMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_IMAGE, LeftImageMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_IMAGE, RightImageMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_VIDEO, LeftVideoMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_VIDEO, RightVideoMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_FILE, LeftFileMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_FILE, RightFileMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_LOCATION, LeftLocationMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_LOCATION, RightLocationMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_GIF_EMOTICON, LeftGifEmoticonMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_GIF_EMOTICON, RightGifEmoticonMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_URL_CARD, LeftUrlCardMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_URL_CARD, RightUrlCardMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_VOICE_CALL, LeftVoiceCallMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_VOICE_CALL, RightVoiceCallMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_VIDEO_CALL, LeftVideoCallMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_VIDEO_CALL, RightVideoCallMsgHandler::new);
        // Rich text has a right-hand entry only.
        mRight.put(MsgContentUtils.MSG_TYPE_RICH_TEXT, RightRichTextMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_GROUP_INVITATION, LeftGroupInvitationMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_GROUP_INVITATION, RightGroupInvitationMsgHandler::new);
        mLeft.put(MsgContentUtils.MSG_TYPE_STATIC_IMAGE_TEXT_CARD, LeftCommonStaticImageTextCardMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_STATIC_IMAGE_TEXT_CARD, RightCommonStaticImageTextCardMsgHandler::new);
        // Universal cards use the same handlers as static image-text cards.
        mLeft.put(MsgContentUtils.MSG_TYPE_UNIVERSAL_CARD, LeftCommonStaticImageTextCardMsgHandler::new);
        mRight.put(MsgContentUtils.MSG_TYPE_UNIVERSAL_CARD, RightCommonStaticImageTextCardMsgHandler::new);
        // Automatic replies are registered on the left only, and role system notices in the middle
        // only.
        mLeft.put(MsgContentUtils.MSG_TYPE_AUTO_REPLY, LeftAutoReplyMsgHandler::new);
        mMiddle.put(MsgContentUtils.MSG_TYPE_ROLE_SYSTEM_NOTICE, RoleSystemNoticeMsgHandler::new);
        // replies, by the kind of the message replied to
        mRight.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, 0), RightMsgReplyErrorHandler::new);
        // The second argument is the replied message's kind; for text replied to with text, each
        // side gets its own reply handler.
        mLeft.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_TEXT), LeftTextMsgReplyHandler::new);
        mRight.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_TEXT), RightTextMsgReplyHandler::new);
        mLeft.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_IMAGE), LeftImageMsgReplyHandler::new);
        mRight.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_IMAGE), RightImageMsgReplyHandler::new);
        // Audio replies are registered on the left only.
        mLeft.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_AUDIO), LeftAudioMsgReplyHandler::new);
        mLeft.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_VIDEO), LeftVideoMsgReplyHandler::new);
        mRight.put(MsgContentUtils.getReplyMsgType(MsgContentUtils.MSG_TYPE_TEXT, MsgContentUtils.MSG_TYPE_VIDEO), RightVideoMsgReplyHandler::new);
    }

    public int getMsgHandlerSize() {
        // Counts table entries, not distinct handler classes. The fallback and text entries both
        // build the text handlers but count separately, and keys that share a value count once.
        return mLeft.size() + mRight.size() + mMiddle.size();
    }

    /**
     * Returns the live table, so a put through it changes later lookups.
     */
    public SparseArray<INewMsgHandler> getLeftMsgHandlerFactory() {
        return mLeft;
    }

    public SparseArray<INewMsgHandler> getRightMsgHandlerFactory() {
        return mRight;
    }

    public SparseArray<INewMsgHandler> getMiddleMsgHandlerFactory() {
        return mMiddle;
    }
}
