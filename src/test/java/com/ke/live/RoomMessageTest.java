/*
 * Robolectric tests for room messages. MessageManager, reached through getInstance, keeps
 * listeners per room id; its dispatch parses a JSON message and calls the listener method that
 * fits the payload's msgType and command. SimpleMessageImpl is subclassed so each test overrides
 * only the callbacks it records. The second test ties IMController's sends to LiveMessageChannel,
 * whose join handler feeds room messages back into MessageManager.dispatch, and checks that a send
 * before joinRoom is refused.
 */
package com.ke.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ke.live.controller.im.IMController;
import com.ke.live.controller.im.MessageManager;
import com.ke.live.controller.im.OnSendMessageListener;
import com.ke.live.controller.im.SimpleMessageImpl;
import com.ke.live.controller.im.entity.Admin;
import com.ke.live.controller.im.entity.EnterRoom;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.im.entity.RevokeMsg;
import com.ke.live.controller.im.entity.SendMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import livechannel.LiveMessageChannel;

/** The room's messages: how a message reaches its room's listeners by kind, and sending a line. */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageTest {

    /**
     * Builds a received message from "u2" with nickname Ann and a single payload entry; content is
     * inserted raw, so callers must pass JSON.
     */
    private static String msg(String type, String content) {
        return "{\"msgId\":5,\"fromUserId\":\"u2\",\"fromUserInfo\":{\"nickname\":\"Ann\"},\"payload\":[{\"msgType\":\""
                + type + "\",\"content\":" + content + "}]}";
    }

    @Test
    public void messagesReachTheirRoomsListenersByKindAndUnregisteredRoomsHearNothing() {
        // Each callback appends a short line, so the order and number of calls can be compared at
        // the end.
        final List<String> heard = new ArrayList<>();
        SimpleMessageImpl listener = new SimpleMessageImpl() {
            @Override
            public void onMsgText(ReceiveMessage message, Message.TextContent text) {
                heard.add("text " + message.fromUserInfo.nickname + ":" + text.text);
            }

            @Override
            public void onMsgEnterRoom(ReceiveMessage message, Message.ControlContent control, EnterRoom enterRoom) {
                heard.add("enter " + enterRoom.onlineUserCount);
            }

            @Override
            public void onMsgRevoke(ReceiveMessage message, Message.ControlContent control, RevokeMsg revokeMsg) {
                heard.add("revoke " + revokeMsg.msgIds.get(0).msgId);
            }

            @Override
            public void onMsgAdmin(ReceiveMessage message, Message.CustomContent custom, Admin admin) {
                heard.add("admin " + admin.msg);
            }

            @Override
            public void onMsgCustom(ReceiveMessage message, Message.CustomContent custom) {
                heard.add("custom " + custom.command);
            }
        };
        // The same manager instance serves both tests; this one uses room "1", the other room "7".
        MessageManager manager = MessageManager.getInstance();
        manager.registerMessageListener("1", listener);
        // Registering the same listener twice must not double the calls: each message below is
        // expected once.
        manager.registerMessageListener("1", listener);
        manager.dispatch("1", msg("text", "{\"text\":\"hi\"}"));
        // For control and custom messages, data is a JSON string nested inside the content; here
        // enter_room carries onlineUserCount 9.
        manager.dispatch("1", msg("control", "{\"command\":\"enter_room\",\"data\":\"{\\\"onlineUserCount\\\":9}\"}"));
        manager.dispatch("1", msg("control", "{\"command\":\"revoke\",\"data\":\"{\\\"msgIds\\\":[{\\\"msgId\\\":5}]}\"}"));
        manager.dispatch("1", msg("custom", "{\"command\":\"admin\",\"data\":\"{\\\"msg\\\":\\\"rules\\\"}\"}"));
        // A custom command with no callback of its own reaches onMsgCustom with its command name.
        manager.dispatch("1", msg("custom", "{\"command\":\"sync-coupon\",\"data\":\"[]\"}"));
        // Malformed JSON must produce no callback and no exception.
        manager.dispatch("1", "not json");
        // Room "2" has no listener, so this message is heard by no one.
        manager.dispatch("2", msg("text", "{\"text\":\"other room\"}"));
        manager.unRegisterMessageListener("1", listener);
        // After unregistering, room "1" hears nothing; the list must hold exactly the five earlier
        // lines.
        manager.dispatch("1", msg("text", "{\"text\":\"after\"}"));
        assertEquals(List.of("text Ann:hi", "enter 9", "revoke 5", "admin rules", "custom sync-coupon"), heard);
    }

    @Test
    public void aLineSentInTheRoomReachesTheOthersAndOutsideTheRoomIsRefused() {
        final List<String> heard = new ArrayList<>();
        MessageManager.getInstance().registerMessageListener("7", new SimpleMessageImpl() {
            @Override
            public void onMsgText(ReceiveMessage message, Message.TextContent text) {
                heard.add(message.fromUserInfo.nickname + ":" + text.text);
            }
        });
        // The channel's join handler passes each room message back to MessageManager, which
        // delivers it to the room "7" listener above.
        LiveMessageChannel.getInstance().join("7", (roomId, json) -> MessageManager.getInstance().dispatch(roomId, json));
        final List<String> results = new ArrayList<>();
        // Room "7", user "u1" with nickname "Bo"; the nickname is what the room listener hears
        // with the line.
        IMController im = new IMController("7", "u1", "Bo", "");
        OnSendMessageListener result = new OnSendMessageListener() {
            @Override
            public void onError(int code, String message, SendMessage sendMessage) {
                results.add("error " + code);
            }

            @Override
            public void onSuccess(SendMessage sendMessage) {
                results.add("sent " + sendMessage.text);
            }
        };
        im.setSendMessageListener(result);
        // Before joinRoom the send fails through onError with ERROR_NOT_IN_ROOM.
        im.sendMessage("before joining");
        im.joinRoom();
        im.sendMessage("hello");
        // Results are read only after the main looper is idled, so callbacks posted there have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error " + IMController.ERROR_NOT_IN_ROOM, "sent hello"), results);
        // The sender's own line comes back through the channel to the room listener, tagged with
        // the nickname given to IMController.
        assertEquals(List.of("Bo:hello"), heard);
        assertTrue(im.isJoined());
        im.quitRoom();
    }
}
