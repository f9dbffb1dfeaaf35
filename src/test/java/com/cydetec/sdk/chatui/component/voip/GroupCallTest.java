/*
 * Drives GroupCallStateController directly. Each test hands it server signals by calling a group
 * command's action with a MarsPushData built by push, so the long link is not involved. The Rtc
 * dependency logs every posted event into events and every call screen it is asked to start into
 * screens. Its room create and join fail at once with an error JSON. setUp grants audio and camera
 * permissions, installs the SDK and RTC dependencies, resets the server and connects as "me", so
 * any command the controller sends is stored in the server's task list for "me". Idling the main
 * looper, with idleFor advancing virtual time, runs the controller's posted work and timers.
 */
package com.cydetec.sdk.chatui.component.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.bean.CallIdBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupAcceptCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingAckCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingRequestCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingResponseCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupDialingTerminateCmd;
import com.cydetec.sdk.chatui.component.voip.cmd.response.group.GroupSponsorExtablishCmd;
import com.cydetec.sdk.chatui.component.voip.event.AcceptCallEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.component.voip.event.ServerResponseEvent;
import com.cydetec.sdk.chatui.component.voip.state.group.GroupCallStateController;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import imserver.standin.LocalImServer;

/** A group video call through its states, driven by the server's signal pushes as CallMgr hands them on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupCallTest {
    /**
     * Every IEvent the controller posts, in order. Tests index into it to check the sequence.
     */
    private final List<IEvent> events = new ArrayList<>();
    /**
     * "sponsor" or "receiver" for each call screen started.
     */
    private final List<String> screens = new ArrayList<>();
    private Context context;
    private GroupCallStateController controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Granted before any call starts, so the start paths do not stop to ask for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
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
        // A fresh controller for each test, so no call state carries over. init binds the
        // application context.
        controller = new GroupCallStateController(null);
        controller.init(context);
    }

    @After
    public void tearDown() {
        // Disconnects, so the next test's connect starts a new session.
        IM.getInstance().disconnect();
    }

    /**
     * Wraps the JSON as the "data" entry of a msgpack map, the body shape the group commands
     * parse. The cmd number is carried in the push next to that body.
     */
    private static MarsPushData push(int cmd, String json) {
        return new MarsPushData(cmd, MsgPackParseUtil.pack(Collections.singletonMap("data", json)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sponsorCallGoesFromDialingToEstablishedAndEndsOnHangUp() {
        // "me" is the sponsor, inviting members a and b to a video call named Team.
        GroupDialingRequestBean request = new GroupDialingRequestBean(null, "me", 0, null, null, "Me", "video",
                null, null, Arrays.asList("a", "b"), "900", null, "Team");
        // Starting as sponsor marks the controller busy and opens the sponsor screen exactly once.
        controller.startCallUI(context, request);
        idle();
        assertTrue(controller.isBusyState());
        assertEquals(Collections.singletonList("sponsor"), screens);

        // Response 785 with errno 0 assigns call id c1. From then on, isValidCmd accepts only c1.
        new GroupDialingResponseCmd(controller).action(context, push(785, "{\"errno\":0,\"call_id\":\"c1\",\"room_id\":77}"));
        assertTrue(events.get(0) instanceof ServerResponseEvent);
        assertTrue(controller.isValidCmd("c1"));
        assertFalse(controller.isValidCmd("other"));

        // Member a acknowledges (786) and then accepts (788), and AcceptCallEvent becomes the
        // second event.
        new GroupDialingAckCmd(controller).action(context, push(786, "{\"call_id\":\"c1\",\"ucid\":\"a\"}"));
        new GroupAcceptCmd(controller).action(context, push(788, "{\"call_id\":\"c1\",\"ucid\":\"a\",\"calling_type\":\"video\"}"));
        assertTrue(events.get(1) instanceof AcceptCallEvent);
        idle();
        // Advancing 2 seconds of virtual time runs a delayed step. After it, CallEstablishEvent is
        // the third event and the call is still busy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.get(2) instanceof CallEstablishEvent);
        assertTrue(controller.isBusyState());

        // Hanging up as sponsor posts HangUpEvent with the hang-up notice, frees the controller
        // and clears the stored request.
        controller.sendEndCallCmd();
        idle();
        HangUpEvent hangUp = (HangUpEvent) events.get(3);
        assertEquals(context.getString(R.string.chatui_voice_call_hangup), hangUp.notice);
        assertFalse(controller.isBusyState());
        assertNull(controller.getGroupDialingRequestBean());
    }

    @Test
    public void groupCallCancelledBeforeTheServerAnswersIsTerminatedWhenItDoes() {
        GroupDialingRequestBean request = new GroupDialingRequestBean(null, "me", 0, null, null, "Me", "video",
                null, null, Arrays.asList("a", "b"), "900", null, "Team");
        controller.startCallUI(context, request);
        idle();
        // Cancelling before the server's response arrives makes the controller idle at once.
        controller.sendCancelCallCmd();
        idle();
        assertFalse(controller.isBusyState());

        // A late response for c9 arrives after the cancel. The controller answers with a terminate
        // (787) carrying c9, read back from the last task the server stored for "me".
        new GroupDialingResponseCmd(controller).action(context, push(785, "{\"errno\":0,\"call_id\":\"c9\",\"room_id\":78}"));
        idle();
        List<LocalImServer.StoredTask> tasks = LocalImServer.get().tasksOf("me");
        assertEquals(787, tasks.get(tasks.size() - 1).cmdId); // terminate
        CallIdBean sent = new CallIdBean();
        MsgPackParseUtil.parseMsgPack(tasks.get(tasks.size() - 1).body, sent);
        assertEquals("c9", sent.call_id);
        assertFalse(controller.isBusyState());
    }

    @Test
    public void invitationRingsUntilTheSponsorCancelsAndIsRefusedWhileBusy() {
        // An invitation for call c2 in room 5 that rings for 30 seconds.
        String invite = "{\"call_id\":\"c2\",\"room_id\":5,\"calling_name\":\"Ann\",\"calling_type\":\"video\",\"popup_duration\":30}";
        new GroupDialingRequestCmd(controller).action(context, push(784, invite));
        idle();
        assertTrue(controller.isBusyState());
        assertEquals(Collections.singletonList("receiver"), screens);
        assertEquals("Ann", controller.getGroupDialingRequestBean().calling_name);

        // the same invitation again is a signal of the current call: ignored
        new GroupDialingRequestCmd(controller).action(context, push(784, invite));
        assertEquals(1, screens.size());

        // A terminate for another call id is ignored. Only the matching id ends the call, and it
        // posts CloseDialingUIEvent with the cancelled-by-peer text.
        new GroupDialingTerminateCmd(controller).action(context, push(787, "{\"call_id\":\"elsewhere\"}"));
        assertTrue(controller.isBusyState());
        new GroupDialingTerminateCmd(controller).action(context, push(787, "{\"call_id\":\"c2\"}"));
        idle();
        assertFalse(controller.isBusyState());
        assertEquals(R.string.chatui_voice_call_cancel_peer, ((CloseDialingUIEvent) events.get(0)).resId);
    }

    @Test
    public void unansweredInvitationTimesOutAndAnEngineErrorEndsAnAnsweredCall() {
        new GroupDialingRequestCmd(controller).action(context,
                push(784, "{\"call_id\":\"c3\",\"room_id\":6,\"popup_duration\":30}"));
        idle();
        // 31 seconds of virtual time passes the invitation's 30-second popup_duration, so the
        // ringing times out with the timeout text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(controller.isBusyState());
        assertEquals(R.string.chatui_voice_call_timeout, ((CloseDialingUIEvent) events.get(0)).resId);

        // a member answers, joins the room the sponsor made, and the engine's error 1 ends the talk
        new GroupDialingRequestCmd(controller).action(context,
                push(784, "{\"call_id\":\"c4\",\"room_id\":8,\"calling_type\":\"video\",\"popup_duration\":30}"));
        idle();
        // Accepting as a member, followed by the sponsor-established signal 790 for c4, posts
        // CallEstablishEvent and leaves the controller busy.
        controller.sendAcceptCallCmd("video");
        idle();
        new GroupSponsorExtablishCmd(controller).action(context, push(790, "{\"call_id\":\"c4\"}"));
        assertTrue(events.get(events.size() - 1) instanceof CallEstablishEvent);
        assertTrue(controller.isBusyState());
        // The global live error callback is fed errno 1. It ends the call and posts HangUpEvent.
        controller.getGlobalLiveErrorCallback().onError("{\"errno\":1}");
        idle();
        assertFalse(controller.isBusyState());
        assertTrue(events.get(events.size() - 1) instanceof HangUpEvent);
    }

    /**
     * Records events and screens. The methods the tests don't use do nothing. joinRoom reports
     * errno 4 and createRoom reports errno 1, synchronously inside the call.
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
        @Override public void startReceiverGroupVideoCallActivity(Context context, GroupDialingRequestBean bean, boolean push) { screens.add("receiver"); }
        @Override public void startSponsorGroupVideoCallActivity(Context context, GroupDialingRequestBean bean) { screens.add("sponsor"); }
        @Override public void startLargeVideoCallActivity(Context context) { }
        @Override public void startSponsorVideoCallActivity(Context c, String a, String b, String d, String e, String f) { }
        @Override public void startReceiverVideoCallActivity(Context c, String a, String b, String d, String e, String f, String g) { }
        @Override public void startReceiverVideoCallActivity(Context c, String a, String b, String d, String e, String f, String g, boolean h, boolean i) { }
        @Override public void quitRoom(LJRtcErrorCallback callback) { }
        @Override public void onDestory() { }
        @Override public void setGlobalCallback(LJRtcErrorCallback callback) { }
        @Override public void joinRoomWithIdentifier(String v, String u, int room, String call, String type, LJRtcErrorCallback cb) { cb.onError("{\"errno\":4}"); }
        @Override public void createRoomWithIdentifier(String v, String u, int room, String call, String type, LJRtcErrorCallback cb) { cb.onError("{\"errno\":1}"); }
    }
}
