/*
 * Receives one call per payload element for each listener registered in MessageManager, chosen by
 * the element's type and command. Each call gets the whole ReceiveMessage, so the sender and time
 * are at hand, together with the parsed content; a parsed data object is null when its data was
 * missing or unreadable.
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

/**
 * The messages of a room, one method a kind. {@link MessageManager} calls them on the main thread.
 */
public interface OnMessageListener {
    void onMsgText(ReceiveMessage message, Message.TextContent textContent);

    void onMsgCustom(ReceiveMessage message, Message.CustomContent customContent);

    /**
     * Called instead of onMsgCustom when the custom command is "admin"; admin is parsed from
     * customContent.data.
     */
    void onMsgAdmin(ReceiveMessage message, Message.CustomContent customContent, Admin admin);

    void onMsgEnterRoom(ReceiveMessage message, Message.ControlContent controlContent, EnterRoom enterRoom);

    void onMsgLeaveRoom(ReceiveMessage message, Message.ControlContent controlContent, LeaveRoom leaveRoom);

    void onMsgStopLive(ReceiveMessage message, Message.ControlContent controlContent, LiveStopInfo liveStopInfo);

    void onMsgLikesIncrease(ReceiveMessage message, Message.ControlContent controlContent, LikeCountsInfo likeCountsInfo);

    void onMsgRevoke(ReceiveMessage message, Message.ControlContent controlContent, RevokeMsg revokeMsg);

    void onMsgVideoRecord(ReceiveMessage message, Message.ControlContent controlContent, VideoRecord videoRecord);

    /**
     * The only control call that gets no parsed data object.
     */
    void onMsgUserOffLine(ReceiveMessage message, Message.ControlContent controlContent);
}
