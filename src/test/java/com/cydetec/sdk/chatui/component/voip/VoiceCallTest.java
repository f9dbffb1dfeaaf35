/*
 * Tests one-to-one voice calls through CallMgr, and in the last test through CallStateController
 * alone. After init returns 0, CallMgr takes the local server's pushes off the long link, routes
 * each signal to its command, and the call state answers with commands sent back over the link.
 * serverPush delivers one signal to "me" and idles the looper. sentCmds and lastSentCallId read
 * what the client sent from the server's task list for "me". The Rtc fake logs posted events, and
 * logs every room create or join as "create room call" or "join room call", failing each with an
 * error JSON. Sent command ids are checked by exact list or position, so an extra command in the
 * sequence breaks a test.
 */
package com.cydetec.sdk.chatui.component.voip;

import com.cydetec.sdk.chatui.conv.ChatScreen;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.CallIdBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.event.CallConnectingEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.component.voip.event.ServerResponseEvent;
import com.cydetec.sdk.chatui.component.voip.event.UpdateCallerInfoEvent;
import com.cydetec.sdk.chatui.component.voip.state.CallStateController;
import com.cydetec.sdk.chatui.component.voip.ui.VoiceCallNewActivity;
import com.cydetec.sdk.chatui.component.voip.ui.VoiceCallNewCalledActivity;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiSdkDependency;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import imserver.standin.LocalImServer;

/**
 * A one-to-one voice call through its states: CallMgr takes the server's signal pushes off the long
 * link, hands each to its command, and the call state controller answers over the long link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCallTest {
    /**
     * Every IEvent posted through the Rtc fake, in order.
     */
    private final List<IEvent> events = new ArrayList<>();
    /**
     * One entry per room create or join, such as "create 31 k1".
     */
    private final List<String> rooms = new ArrayList<>();
    private Context context;
    private ICallManager callMgr;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ChatUiSdk.init(context, new IChatUiSdkDependency() {
            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public MyInfoBean getMyInfo() {
                return new MyInfoBean("me", "Me", null, "", "", null);
            }
        });
        ChatUiSdk.setChatRtcDependency(new Rtc());
        LocalImServer.get().reset();
        IM.getInstance().connect("me");
        callMgr = CallMgr.getInstance();
        // CallMgr is a singleton. init must report 0, and tearDown's release undoes it, so the
        // next test does not inherit a call.
        assertEquals(0, callMgr.init(context));
    }

    @After
    public void tearDown() {
        callMgr.release();
        IM.getInstance().disconnect();
    }

    /** The server pushes a call signal (its JSON in the msgpack map's "data") to this account. */
    private static void serverPush(int cmd, String json) {
        // push must report delivery, so a failed push stops the test here and not at a later, less
        // clear assertion.
        assertTrue(LocalImServer.get().push("me", cmd, MsgPackParseUtil.pack(Collections.singletonMap("data", json))));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Command ids in the order the server stored them.
     */
    private static List<Integer> sentCmds() {
        List<Integer> ids = new ArrayList<>();
        for (LocalImServer.StoredTask task : LocalImServer.get().tasksOf("me")) {
            ids.add(task.cmdId);
        }
        return ids;
    }

    /**
     * Decodes the newest task body as a CallIdBean. Callers make sure at least one task exists.
     */
    private static String lastSentCallId() {
        List<LocalImServer.StoredTask> tasks = LocalImServer.get().tasksOf("me");
        CallIdBean bean = new CallIdBean();
        MsgPackParseUtil.parseMsgPack(tasks.get(tasks.size() - 1).body, bean);
        return bean.call_id;
    }

    @Test
    public void madeCallIsAnsweredTalksAndHangsUp() {
        DialingRequestBean request = new DialingRequestBean();
        request.calling_ucid = "me";
        request.called_ucid = "ann";
        request.calling_type = "voice";
        // Dialing sends 768 as the only command so far.
        callMgr.makeCall(request, "chat");
        idle();
        assertTrue(callMgr.isBusyState());
        assertEquals(Collections.singletonList(768), sentCmds());

        // Response 769 carries call k1 and room 31, and ServerResponseEvent is the first event.
        serverPush(769, "{\"errno\":0,\"call_id\":\"k1\",\"room_id\":31,\"calling_type\":\"voice\"}");
        assertTrue(events.get(0) instanceof ServerResponseEvent);
        // 770 and then 772 from the called side. After 772 the sponsor creates room 31 for k1 and
        // sends 774.
        serverPush(770, "{\"call_id\":\"k1\",\"calling_type\":\"voice\"}");
        serverPush(772, "{\"call_id\":\"k1\",\"calling_type\":\"voice\"}");
        // the sponsor makes the room and tells the called side it is up
        assertEquals(Collections.singletonList("create 31 k1"), rooms);
        assertEquals(774, (int) sentCmds().get(sentCmds().size() - 1));
        assertTrue(events.get(events.size() - 1) instanceof CallEstablishEvent);

        // After 6 seconds of talking in virtual time, the newest command is 777.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(777, (int) sentCmds().get(sentCmds().size() - 1)); // heart beat while talking

        // Hanging up sends 775 with call id k1 and posts HangUpEvent with the hang-up notice.
        callMgr.endCall();
        idle();
        assertEquals(775, (int) sentCmds().get(sentCmds().size() - 1));
        assertEquals("k1", lastSentCallId());
        assertEquals(context.getString(R.string.chatui_voice_call_hangup), ((HangUpEvent) events.get(events.size() - 1)).notice);
        assertFalse(callMgr.isBusyState());
    }

    @Test
    public void incomingCallRingsIsAcceptedAndEndsWhenThePeerHangsUp() {
        // An incoming 768 makes CallMgr busy, posts the caller's name in UpdateCallerInfoEvent,
        // and sends 770 without any user action.
        serverPush(768, "{\"call_id\":\"k2\",\"room_id\":40,\"calling_name\":\"Ann\",\"calling_ucid\":\"ann\","
                + "\"called_ucid\":\"me\",\"calling_type\":\"voice\",\"popup_duration\":30}");
        assertTrue(callMgr.isBusyState());
        assertEquals("Ann", ((UpdateCallerInfoEvent) events.get(0)).name);
        assertEquals(Collections.singletonList(770), sentCmds()); // the ring is acknowledged

        // Accepting sends 772 as the second command and posts CallConnectingEvent.
        callMgr.acceptCall("voice");
        idle();
        assertEquals(772, (int) sentCmds().get(1));
        assertTrue(events.get(1) instanceof CallConnectingEvent);

        // The sponsor's 774 makes this side join room 40 for k2, not create it. CallEstablishEvent
        // follows even though the fake join reports errno 4.
        serverPush(774, "{\"call_id\":\"k2\"}");
        assertEquals(Collections.singletonList("join 40 k2"), rooms);
        assertTrue(events.get(2) instanceof CallEstablishEvent);

        // The peer's 775 notice is passed on unchanged as the HangUpEvent notice.
        serverPush(775, "{\"call_id\":\"k2\",\"notice\":\"Ann hung up\"}");
        assertEquals("Ann hung up", ((HangUpEvent) events.get(3)).notice);
        assertFalse(callMgr.isBusyState());
    }

    @Test
    public void callScreenRingsAnswersTalksAndHangsUp() {
        // The audio permission is granted first, so the answering screen works without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        serverPush(768, "{\"call_id\":\"k9\",\"room_id\":90,\"calling_name\":\"Ann\",\"calling_type\":\"voice\",\"popup_duration\":30}");
        // The incoming push starts the answering screen through the application context, and the
        // shadow records the intent.
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceCallNewCalledActivity.class.getName(), started.getComponent().getClassName());
        VoiceCallNewCalledActivity screen = org.robolectric.Robolectric.buildActivity(VoiceCallNewCalledActivity.class, started).setup().get();
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // The mic icon stays hidden while the call rings.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_mic_icon).getVisibility());

        // ll_right_icon answers: it sends 772, and the hint shows the connecting text.
        screen.findViewById(R.id.ll_right_icon).performClick(); // answer
        idle();
        assertEquals(772, (int) sentCmds().get(sentCmds().size() - 1));
        assertEquals(context.getString(R.string.chatui_voice_call_connecting), ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString());

        // Once 774 arrives, the mic icon shows and the answer button hides.
        serverPush(774, "{\"call_id\":\"k9\"}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_mic_icon).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_right_icon).getVisibility());
        // 2.1 seconds of virtual time shows as "00:02" on the call timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString());

        // The hang-up button sends 775. The screen finishes within 2 seconds of virtual time.
        screen.findViewById(R.id.iv_concel_icon).performClick(); // hang up
        idle();
        assertEquals(775, (int) sentCmds().get(sentCmds().size() - 1));
        assertFalse(callMgr.isBusyState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        ChatUiSdk.closeIM();
    }

    @Test
    public void theCallLinkOfAChatDialsThePeerTalksAndHangsUp() throws Exception {
        // IM must be open so the chat screen can load ann's conversation.
        ChatUiSdk.openIM(context, new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
        long withAnn = LocalImServer.get().singleConv("ann", "me").convId;
        // ann's message carries a voice-call link, and tapping it yields an intent naming ann as
        // the called user.
        LocalImServer.get().send("ann", withAnn, 0, -1, "call me: lianjiaim://ljim/voicecall", null);
        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).userId("ann").get(), 1);
        android.content.Intent started = chat.tapLink(0);
        chat.close();
        assertEquals("ann", started.getStringExtra("voice_call_called_ucid"));
        // Building the screen from that intent dials: 768 is the only command, and the hint shows
        // the waiting text.
        VoiceCallNewActivity screen = org.robolectric.Robolectric.buildActivity(VoiceCallNewActivity.class, started).setup().get();
        idle();
        assertEquals(Collections.singletonList(768), sentCmds());
        assertEquals(context.getString(R.string.chatui_voice_call_waiting), ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString());

        // The response and then 772, with calling_type "s2e", make the mic icon visible.
        serverPush(769, "{\"errno\":0,\"call_id\":\"k8\",\"room_id\":80}");
        serverPush(772, "{\"call_id\":\"k8\",\"calling_type\":\"s2e\"}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_mic_icon).getVisibility());

        screen.findViewById(R.id.iv_concel_icon).performClick();
        idle();
        assertEquals(775, (int) sentCmds().get(sentCmds().size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondCallWhileBusyIsRefusedAndUnansweredCallTimesOut() {
        // Two invitations arrive. The first, k3, is acknowledged with 770. The second, k4, arrives
        // while busy and is refused with 776, the second command, carrying k4.
        serverPush(768, "{\"call_id\":\"k3\",\"room_id\":41,\"calling_type\":\"voice\",\"popup_duration\":20}");
        serverPush(768, "{\"call_id\":\"k4\",\"room_id\":42,\"calling_type\":\"voice\",\"popup_duration\":20}");
        assertEquals(776, (int) sentCmds().get(1)); // busy
        assertEquals("k4", lastSentCallId());

        // 21 seconds of virtual time passes k3's 20-second popup_duration. The call closes with
        // the timeout text, and the group call state reads idle too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(callMgr.isBusyState());
        assertEquals(R.string.chatui_voice_call_timeout, ((CloseDialingUIEvent) events.get(events.size() - 1)).resId);
        assertTrue(callMgr.isGroupIdleState());
    }

    @Test
    public void callCancelledBeforeTheServerAnswersStopsRingingThere() {
        DialingRequestBean request = new DialingRequestBean();
        request.calling_ucid = "me";
        request.called_ucid = "ann";
        request.calling_type = "voice";
        // Dialing and cancelling both happen before the 769 response arrives.
        callMgr.makeCall(request, "chat");
        idle();
        callMgr.cancelCall();
        idle();
        assertFalse(callMgr.isBusyState());

        // The late response for k10 is answered with a terminate (771) carrying k10, and CallMgr
        // stays idle.
        serverPush(769, "{\"errno\":0,\"call_id\":\"k10\",\"room_id\":60}");
        assertEquals(771, (int) sentCmds().get(sentCmds().size() - 1)); // terminate
        assertEquals("k10", lastSentCallId());
        assertFalse(callMgr.isBusyState());
    }

    @Test
    public void ringTimeoutWhileJoiningTheRoomHangsUp() {
        // The call is accepted but no 774 arrives. Once the 20-second popup_duration passes, the
        // call ends by sending 775 for k11.
        serverPush(768, "{\"call_id\":\"k11\",\"room_id\":61,\"calling_type\":\"voice\",\"popup_duration\":20}");
        callMgr.acceptCall("voice");
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(775, (int) sentCmds().get(sentCmds().size() - 1)); // hang up
        assertEquals("k11", lastSentCallId());
        assertFalse(callMgr.isBusyState());
    }

    @Test
    public void stateMachineMovesOnlyOnTheSignalsOfItsState() {
        // A controller used on its own, outside CallMgr, so each state can be read directly after
        // each step.
        CallStateController controller = new CallStateController(null);
        controller.init(context);
        assertEquals(CallStateController.State.IDLE, controller.getState());
        // In IDLE, an accept and a sponsor-connected signal both leave the state unchanged.
        controller.sendAcceptCallCmd("voice"); // nothing rings: no move
        controller.receiveSponsorConnectedCmd();
        assertEquals(CallStateController.State.IDLE, controller.getState());

        DialingRequestBean request = new DialingRequestBean();
        request.called_ucid = "ann";
        request.calling_type = "voice";
        // Dialing moves to SPONSOR_SENDING. The response moves to SPONSOR_WAITING and makes k5 the
        // only valid call id.
        controller.makeCallCmd(context, request, "chat");
        assertEquals(CallStateController.State.SPONSOR_SENDING, controller.getState());
        controller.receiveCallResponseCmd(JsonCall.response("k5", 50));
        assertEquals(CallStateController.State.SPONSOR_WAITING, controller.getState());
        assertTrue(controller.isValidCmd("k5"));
        assertFalse(controller.isValidCmd("k6"));
        // A reject returns to IDLE. Its close event, with the reject text, is posted and seen
        // after the idle.
        controller.receiveRejectCallCmd();
        assertEquals(CallStateController.State.IDLE, controller.getState());
        idle();
        assertEquals(R.string.chatui_voice_call_reject, ((CloseDialingUIEvent) events.get(events.size() - 1)).resId);

        DialingRequestBean incoming = new DialingRequestBean();
        incoming.call_id = "k7";
        incoming.room_id = 70;
        incoming.popup_duration = 30;
        // Receiving moves to RECEIVER_WAITING, accepting to RECEIVER_CONNECTING, and the
        // sponsor-connected signal to ESTABLISHED. Logout then returns to IDLE.
        controller.receiveCallCmd(context, incoming);
        assertEquals(CallStateController.State.RECEIVER_WAITING, controller.getState());
        controller.sendAcceptCallCmd("voice");
        assertEquals(CallStateController.State.RECEIVER_CONNECTING, controller.getState());
        controller.receiveSponsorConnectedCmd();
        assertEquals(CallStateController.State.ESTABLISHED, controller.getState());
        controller.logout();
        assertEquals(CallStateController.State.IDLE, controller.getState());
        idle();
    }

    /** Builds the server's answers the way its push JSON would. */
    private static final class JsonCall {
        /**
         * Sets only call_id and room_id, and leaves every other response field at its default.
         */
        static com.cydetec.sdk.chatui.component.voip.bean.DialingResponseBean response(String callId, int room) {
            com.cydetec.sdk.chatui.component.voip.bean.DialingResponseBean bean =
                    new com.cydetec.sdk.chatui.component.voip.bean.DialingResponseBean();
            bean.call_id = callId;
            bean.room_id = room;
            return bean;
        }
    }

    /**
     * Records events and rooms. The methods the tests don't use do nothing. join and create each
     * fail synchronously inside the call: join with errno 4, create with errno 1.
     */
    private class Rtc implements IChatRtcDependency {
        @Override public boolean isVideoCallingState() { return false; }
        @Override public boolean isGroupVideoCallingState() { return false; }
        @Override public boolean isIdleState() { return true; }
        @Override public void enableSpeaker(boolean enable) { }
        @Override public boolean isSpeakerMode() { return false; }
        @Override public void enableMic(boolean enable) { }
        @Override public void getMicState(LJRtcErrorCallback callback) { }
        @Override public void setRtcIMParam(IMParam param) { }
        @Override public void initApp(Context context) { }
        @Override public String getAVLibVersion() { return "1"; }
        @Override public void postEvent(boolean isSticky, IEvent event) { events.add(event); }
        @Override public void startLargeGroupVideoCallActivity(Context context) { }
        @Override public void startGroupCallSelectMemberActivity(Context context, GroupDialingRequestBean bean) { }
        @Override public void startReceiverGroupVideoCallActivity(Context context, GroupDialingRequestBean bean, boolean push) { }
        @Override public void startSponsorGroupVideoCallActivity(Context context, GroupDialingRequestBean bean) { }
        @Override public void startLargeVideoCallActivity(Context context) { }
        @Override public void startSponsorVideoCallActivity(Context c, String a, String b, String d, String e, String f) { }
        @Override public void startReceiverVideoCallActivity(Context c, String a, String b, String d, String e, String f, String g) { }
        @Override public void startReceiverVideoCallActivity(Context c, String a, String b, String d, String e, String f, String g, boolean h, boolean i) { }
        @Override public void quitRoom(LJRtcErrorCallback callback) { }
        @Override public void onDestory() { }
        @Override public void setGlobalCallback(LJRtcErrorCallback callback) { }
        @Override public void joinRoomWithIdentifier(String v, String u, int room, String call, String type, LJRtcErrorCallback cb) {
            rooms.add("join " + room + " " + call);
            cb.onError("{\"errno\":4}");
        }
        @Override public void createRoomWithIdentifier(String v, String u, int room, String call, String type, LJRtcErrorCallback cb) {
            rooms.add("create " + room + " " + call);
            cb.onError("{\"errno\":1}");
        }
    }
}
