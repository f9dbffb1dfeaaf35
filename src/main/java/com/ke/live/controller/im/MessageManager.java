/*
 * Routes room messages to per-room listeners. dispatch(String, String) turns the channel's JSON
 * into a ReceiveMessage; dispatch(ReceiveMessage) then walks its payload elements and calls
 * dispatchPayload once per element for each listener of the room. Parsing is lenient at every
 * level: unreadable JSON, null payloads, unknown types and unknown control commands are skipped,
 * and data that fails to parse reaches the listener as null. The singleton's listener map is
 * guarded by its own lock, and each dispatch loops over a copy.
 */
package com.ke.live.controller.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ke.live.controller.im.entity.Admin;
import com.ke.live.controller.im.entity.EnterRoom;
import com.ke.live.controller.im.entity.LeaveRoom;
import com.ke.live.controller.im.entity.LikeCountsInfo;
import com.ke.live.controller.im.entity.LiveStopInfo;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.im.entity.RevokeMsg;
import com.ke.live.controller.im.entity.VideoRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each message of a room to the listeners registered for that room id. A message's payload
 * elements are read by type: "text" goes to onMsgText; "custom" to onMsgAdmin for the command
 * "admin", else onMsgCustom; "control" by its command (enter_room, leave_room, stop_live,
 * likes_increase, revoke, video_record, user_offline), with its data parsed from JSON.
 */
public class MessageManager {
    /**
     * Compared with CustomContent.command or ControlContent.command; the switch in dispatchPayload
     * needs them to be compile-time constant strings.
     */
    public static final String CMD_ADMIN = "admin";
    public static final String CMD_ENTER_ROOM = "enter_room";
    public static final String CMD_LEAVE_ROOM = "leave_room";
    public static final String CMD_STOP_LIVE = "stop_live";
    public static final String CMD_LIKES_INCREASE = "likes_increase";
    public static final String CMD_REVOKE = "revoke";
    public static final String CMD_VIDEO_RECORD = "video_record";
    public static final String CMD_USER_OFFLINE = "user_offline";

    /**
     * volatile, so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile MessageManager instance;
    /**
     * Maps each room id to its listeners; read and changed only inside the synchronized methods.
     */
    private final Map<String, List<OnMessageListener>> mListeners = new HashMap<>();
    private final Gson mGson = new Gson();

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /** A listener registered twice for one room is kept once. */
    public synchronized void registerMessageListener(String roomId, OnMessageListener listener) {
        if (roomId == null || listener == null) {
            return;
        }
        List<OnMessageListener> list = mListeners.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(roomId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Removes every listener of the room. */
    public synchronized void unRegisterMessageListener(String roomId) {
        if (roomId != null) {
            mListeners.remove(roomId);
        }
    }

    /**
     * Removes one listener; an unknown room or listener changes nothing, and a list left empty
     * stays in the map.
     */
    public synchronized void unRegisterMessageListener(String roomId, OnMessageListener listener) {
        List<OnMessageListener> list = roomId == null ? null : mListeners.get(roomId);
        if (list != null) {
            list.remove(listener);
        }
    }

    private synchronized List<OnMessageListener> listeners(String roomId) {
        List<OnMessageListener> list = roomId == null ? null : mListeners.get(roomId);
        // A copy, so a listener can unregister itself during a dispatch without disturbing the
        // loop.
        return list == null ? new ArrayList<OnMessageListener>() : new ArrayList<>(list);
    }

    /** Parses a message as the channel sends it (JSON) and dispatches it; unreadable JSON is dropped. */
    public void dispatch(String roomId, String json) {
        ReceiveMessage message;
        try {
            // Gson throws a RuntimeException on malformed JSON, and such a message reaches no
            // listener; empty input gives null, which the next dispatch drops.
            message = mGson.fromJson(json, ReceiveMessage.class);
        } catch (RuntimeException e) {
            return;
        }
        dispatch(roomId, message);
    }

    public void dispatch(String roomId, ReceiveMessage message) {
        if (message == null || message.payload == null) {
            return;
        }
        // Payloads are handled in order, and every listener is called for one payload before the
        // next begins; e.g. two payloads and three listeners make six calls.
        for (ReceiveMessage.Payload payload : message.payload) {
            // An element without a type is skipped, while the remaining elements still go out.
            if (payload == null || payload.msgType == null) {
                continue;
            }
            // A fresh copy is taken for each payload, so a listener removed while one payload is
            // handled is not called for the next.
            for (OnMessageListener listener : listeners(roomId)) {
                dispatchPayload(listener, message, payload);
            }
        }
    }

    private void dispatchPayload(OnMessageListener listener, ReceiveMessage message, ReceiveMessage.Payload payload) {
        if (Message.TYPE_TEXT.equals(payload.msgType)) {
            // The text content is parsed but not checked, so onMsgText may get null when the
            // content is missing or unreadable.
            listener.onMsgText(message, parse(payload.content, Message.TextContent.class));
        } else if (Message.TYPE_CUSTOM.equals(payload.msgType)) {
            Message.CustomContent custom = parse(payload.content, Message.CustomContent.class);
            // onMsgCustom also gets custom when it is null, for content that parses to nothing.
            if (custom != null && CMD_ADMIN.equals(custom.command)) {
                listener.onMsgAdmin(message, custom, parse(custom.data, Admin.class));
            } else {
                listener.onMsgCustom(message, custom);
            }
        } else if (Message.TYPE_CONTROL.equals(payload.msgType)) {
            Message.ControlContent control = parse(payload.content, Message.ControlContent.class);
            // A control element whose content or command does not parse reaches no listener
            // method.
            if (control == null || control.command == null) {
                return;
            }
            switch (control.command) {
                case CMD_ENTER_ROOM:
                    listener.onMsgEnterRoom(message, control, parse(control.data, EnterRoom.class));
                    break;
                case CMD_LEAVE_ROOM:
                    listener.onMsgLeaveRoom(message, control, parse(control.data, LeaveRoom.class));
                    break;
                case CMD_STOP_LIVE:
                    listener.onMsgStopLive(message, control, parse(control.data, LiveStopInfo.class));
                    break;
                case CMD_LIKES_INCREASE:
                    listener.onMsgLikesIncrease(message, control, parse(control.data, LikeCountsInfo.class));
                    break;
                case CMD_REVOKE:
                    listener.onMsgRevoke(message, control, parse(control.data, RevokeMsg.class));
                    break;
                case CMD_VIDEO_RECORD:
                    listener.onMsgVideoRecord(message, control, parse(control.data, VideoRecord.class));
                    break;
                case CMD_USER_OFFLINE:
                    // This case passes no parsed data; the listener has control.data if it needs
                    // it.
                    listener.onMsgUserOffLine(message, control);
                    break;
                // Any other command reaches no listener method.
                default:
                    break;
            }
        }
    }

    /**
     * Content may arrive as a JSON object or as a JSON string: a primitive is unwrapped with
     * getAsString and parsed again, so "{\"text\":\"hi\"}" given as a string yields the same
     * TextContent as the object would. A null value, JSON null or any Gson failure gives null.
     */
    private <T> T parse(JsonElement json, Class<T> type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            if (json.isJsonPrimitive()) {
                return parse(json.getAsString(), type);
            }
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private <T> T parse(String json, Class<T> type) {
        // Used for the command data strings and for unwrapped primitives; empty or null text gives
        // null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
