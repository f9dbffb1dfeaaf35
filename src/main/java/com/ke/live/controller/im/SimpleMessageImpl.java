/*
 * Gives all ten OnMessageListener methods empty bodies, so a subclass registered with
 * MessageManager.registerMessageListener overrides just the message kinds it handles, and every
 * other kind is dropped.
 */
package com.ke.live.controller.im;

import com.ke.live.controller.im.entity.Admin;
import com.ke.live.controller.im.entity.EnterRoom;
import com.ke.live.controller.im.entity.LeaveRoom;
import com.ke.live.controller.im.entity.LikeCountsInfo;
import com.ke.live.controller.im.entity.LiveStopInfo;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.im.entity.RevokeMsg;
import com.ke.live.controller.im.entity.VideoRecord;

/** Ignores every message; listeners override the kinds they handle. */
public class SimpleMessageImpl implements OnMessageListener {
    @Override
    public void onMsgText(ReceiveMessage message, Message.TextContent textContent) {
    }

    /**
     * Also receives custom elements whose content failed to parse, with customContent null.
     */
    @Override
    public void onMsgCustom(ReceiveMessage message, Message.CustomContent customContent) {
    }

    /**
     * Admin messages come here and not to onMsgCustom, so a subclass that overrides only
     * onMsgCustom never sees them.
     */
    @Override
    public void onMsgAdmin(ReceiveMessage message, Message.CustomContent customContent, Admin admin) {
    }

    @Override
    public void onMsgEnterRoom(ReceiveMessage message, Message.ControlContent controlContent, EnterRoom enterRoom) {
    }

    @Override
    public void onMsgLeaveRoom(ReceiveMessage message, Message.ControlContent controlContent, LeaveRoom leaveRoom) {
    }

    @Override
    public void onMsgStopLive(ReceiveMessage message, Message.ControlContent controlContent, LiveStopInfo liveStopInfo) {
    }

    @Override
    public void onMsgLikesIncrease(ReceiveMessage message, Message.ControlContent controlContent, LikeCountsInfo likeCountsInfo) {
    }

    @Override
    public void onMsgRevoke(ReceiveMessage message, Message.ControlContent controlContent, RevokeMsg revokeMsg) {
    }

    @Override
    public void onMsgVideoRecord(ReceiveMessage message, Message.ControlContent controlContent, VideoRecord videoRecord) {
    }

    /**
     * Overriding this is the only way to see user_offline, which passes no parsed data.
     */
    @Override
    public void onMsgUserOffLine(ReceiveMessage message, Message.ControlContent controlContent) {
    }
}
