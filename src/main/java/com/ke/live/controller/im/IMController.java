/*
 * Wraps the room's LiveMessageChannel for one user. joinRoom and quitRoom add and remove one
 * channel listener under the room id, and mJoined follows that state. Incoming JSON is posted
 * through MainThreadHandler to MessageManager.dispatch, so it is the listeners registered for the
 * room in MessageManager that hear it, not this class. sendMessage builds a message carrying this
 * user's id, nickname and avatar, sends it as JSON only while joined, and reports the outcome to
 * the single OnSendMessageListener.
 */
package com.ke.live.controller.im;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ke.live.controller.im.entity.FromUserInfo;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.im.entity.SendMessage;
import com.ke.live.controller.utils.MainThreadHandler;

import java.util.ArrayList;

import livechannel.LiveMessageChannel;

/**
 * The room's chat: joins the room's message channel, hands arriving messages to
 * {@link MessageManager} on the main thread, and sends this user's chat lines.
 */
public class IMController {
    /** Error code of a send while not in the room. */
    public static final int ERROR_NOT_IN_ROOM = -1;

    private final String mRoomId;
    private final String mUserId;
    private final String mNickName;
    private final String mAvatar;
    private final Gson mGson = new Gson();
    private OnSendMessageListener mSendMessageListener;
    /**
     * Set by joinRoom and cleared by quitRoom; while it is false, sendMessage does not call the
     * channel.
     */
    private boolean mJoined;

    /**
     * The same listener instance is passed to join, leave and send; it hands on the room id the
     * channel gives it, not mRoomId.
     */
    private final LiveMessageChannel.Listener mChannelListener = new LiveMessageChannel.Listener() {
        @Override
        public void onMessage(final String roomId, final String json) {
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    MessageManager.getInstance().dispatch(roomId, json);
                }
            });
        }
    };

    public IMController(String roomId, String userId, String nickName, String avatar) {
        mRoomId = roomId;
        mUserId = userId;
        mNickName = nickName;
        mAvatar = avatar;
    }

    public void joinRoom() {
        LiveMessageChannel.getInstance().join(mRoomId, mChannelListener);
        mJoined = true;
    }

    public void quitRoom() {
        LiveMessageChannel.getInstance().leave(mRoomId, mChannelListener);
        mJoined = false;
    }

    public boolean isJoined() {
        return mJoined;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    /** Sends a text line to the room; the listener hears the result on the main thread. */
    public void sendMessage(String text) {
        final SendMessage sendMessage = new SendMessage();
        sendMessage.roomId = mRoomId;
        sendMessage.text = text;
        // The id is taken from the channel before sending, so the SendMessage handed back to the
        // listener carries the same msgId as the JSON that was sent.
        sendMessage.msgId = LiveMessageChannel.getInstance().newMsgId();
        // Short-circuits: while not joined, the channel is not called and sent is false, which is
        // reported as ERROR_NOT_IN_ROOM; a false result from the channel is reported the same way.
        final boolean sent = mJoined && LiveMessageChannel.getInstance().send(mRoomId, mChannelListener, toJson(sendMessage));
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The result is posted even when no listener is set, and the listener is read when
                // the post runs, so one set in the meantime still hears it.
                if (mSendMessageListener == null) {
                    return;
                }
                if (sent) {
                    mSendMessageListener.onSuccess(sendMessage);
                } else {
                    mSendMessageListener.onError(ERROR_NOT_IN_ROOM, "未进入直播间", sendMessage);
                }
            }
        });
    }

    private String toJson(SendMessage sendMessage) {
        // Builds the shape that MessageManager parses from incoming messages: one "text" payload
        // whose content is {"text": ...}, with this user's id, nickname and avatar and the current
        // time in milliseconds.
        ReceiveMessage message = new ReceiveMessage();
        message.msgId = sendMessage.msgId;
        message.roomId = mRoomId;
        message.fromUserId = mUserId;
        message.fromUserInfo = new FromUserInfo();
        message.fromUserInfo.nickname = mNickName;
        message.fromUserInfo.avatar = mAvatar;
        message.timestamp = System.currentTimeMillis();
        ReceiveMessage.Payload payload = new ReceiveMessage.Payload();
        payload.msgType = Message.TYPE_TEXT;
        JsonObject content = new JsonObject();
        content.addProperty("text", sendMessage.text);
        payload.content = content;
        message.payload = new ArrayList<>();
        message.payload.add(payload);
        return mGson.toJson(message);
    }
}
