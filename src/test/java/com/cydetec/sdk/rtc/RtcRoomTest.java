/*
 * Drives LjIMLiveManager's room lifecycle and reads each outcome from the JSON the manager passes
 * to the callback, taking its "errno". With no engine registered, create fails with
 * ERRNO_NO_ENGINE. After the TRTC manager is registered under "tencent_trtc", the app is
 * initialised and the parameters are set, the manager is idle. Create then succeeds, a second join
 * while in the room gives ERRNO_BUSY, and quitting returns to idle so the join succeeds. tearDown
 * destroys the manager after each test.
 */
package com.cydetec.sdk.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.cydetec.sdk.rtc.net.RtcIMParam;
import com.cydetec.sdk.rtc.trtc.TRtcSdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The RTC manager's rooms (as the call states and the host's RTC dependency use them). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtcRoomTest {
    /**
     * Every answer the manager sends to the callback, in order; lastErrno reads only the newest.
     */
    private final List<String> answers = new ArrayList<>();
    private final LiveErrorCallback record = new LiveErrorCallback() {
        @Override
        public void onError(String msg) {
            answers.add(msg);
        }
    };

    @After
    public void tearDown() {
        LjIMLiveManager.getInstance().onDestory();
    }

    private int lastErrno() {
        return new com.google.gson.JsonParser().parse(answers.get(answers.size() - 1)).getAsJsonObject().get("errno").getAsInt();
    }

    @Test
    public void aCallTakesOneRoomAtATimeUntilItIsLeft() {
        LjIMLiveManager rtc = LjIMLiveManager.getInstance();
        rtc.createRoomWithIdentifier("tencent_trtc", "me", 77, record);
        assertEquals(LjIMLiveManager.ERRNO_NO_ENGINE, lastErrno());

        rtc.registerSdkInterface("tencent_trtc", TRtcSdkManager.getInstance());
        rtc.initApp(RuntimeEnvironment.getApplication());
        // The parameters go to bytes, then to a Parcel, and are rebuilt from it, so the manager
        // gets them only after a full Parcel round trip.
        byte[] bytes = RtcIMParam.object2byte(new RtcIMParam("me", true, 3, "tok", "app", "key", "ua", "dev"));
        Parcel parcel = RtcIMParam.unmarshall(bytes);
        rtc.setRtcIMParam(new RtcIMParam(parcel));
        assertTrue(rtc.isIdleState());

        rtc.createRoomWithIdentifier("tencent_trtc", "me", 77, record);
        assertEquals(LjIMLiveManager.ERRNO_ROOM_CREATED, lastErrno());
        assertTrue(rtc.isConnectEstablished());
        rtc.joinRoomWithIdentifier("tencent_trtc", "me", 78, record);
        assertEquals(LjIMLiveManager.ERRNO_BUSY, lastErrno());

        // With the mic off, the mic-state answer must carry "mic":false.
        rtc.enableMic(false, record);
        rtc.getMicState(record);
        assertTrue(answers.get(answers.size() - 1).contains("\"mic\":false"));
        // A null callback is accepted here, and the speaker state is read back directly.
        rtc.enableSpeaker(true, null);
        assertTrue(rtc.isSpeakerMode());

        rtc.quitRoom(record);
        assertEquals(LjIMLiveManager.ERRNO_OK, lastErrno());
        assertTrue(rtc.isIdleState());
        rtc.joinRoomWithIdentifier("tencent_trtc", "me", 78, record);
        assertEquals(LjIMLiveManager.ERRNO_ROOM_JOINED, lastErrno());

        rtc.quitRoom(null);
        assertFalse(rtc.isConnectEstablished());
    }
}
