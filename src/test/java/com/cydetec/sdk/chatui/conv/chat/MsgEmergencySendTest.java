/*
 * Drives the urgent-send page against the local IM server. The page is opened three ways: from a
 * hand-built ConvBean and Msg, from a Msg alone, and from a chat by holding the account's own
 * message and choosing the urgent item. Tapping the title bar's right button sends the request.
 * Each test then polls until the page finishes and checks whether the server marked the message
 * urged and, on refusal, which toast text appeared. The server is reset and the IM is opened as me
 * before each test, and the IM is closed after.
 */
package com.cydetec.sdk.chatui.conv.chat;

import com.cydetec.sdk.chatui.conv.ChatScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.param.IMParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import imserver.standin.LocalImServer;

/** The urgent-send page of a message: the receiver and the text, and sending asks the IM server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgEmergencySendTest {
    /**
     * The shared local server; it is reset before each test so conversations and urged marks from
     * one test do not reach the next.
     */
    private LocalImServer server;

    @Before
    public void signIn() {
        server = LocalImServer.get();
        server.reset();
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * Builds the page's two extras by hand. The first is a single conversation whose members are
     * me and Ann with user code A100. The second is a message with the given conversation, id and
     * text. The server is not read here, so the receiver line must come from these members.
     */
    private MsgEmergencySendActivity open(long convId, long msgId, String text) {
        ConvBean conv = new ConvBean();
        conv.convId = convId;
        conv.convType = ConvBean.CONV_TYPE_SINGLE;
        ShortUserInfo me = new ShortUserInfo();
        me.ucid = "me";
        ShortUserInfo ann = new ShortUserInfo();
        ann.ucid = "ann";
        ann.name = "Ann";
        ann.userCode = "A100";
        conv.members.add(me);
        conv.members.add(ann);
        Msg msg = new Msg();
        msg.setConvId(convId);
        msg.setMsgId(msgId);
        msg.setMsgContent(text);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgEmergencySendActivity.class)
                .putExtra(MsgEmergencySendActivity.CONV_BEAN, conv)
                .putExtra(MsgEmergencySendActivity.MSG, msg);
        return Robolectric.buildActivity(MsgEmergencySendActivity.class, intent).setup().get();
    }

    /**
     * Polls the main looper until the page finishes, at most 300 rounds of 10 ms. Unlike
     * ChatScreen.waitFor it asserts nothing, so each caller checks isFinishing itself.
     */
    private static void idleUntil(MsgEmergencySendActivity activity) throws InterruptedException {
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheMessageAndItsReceiverAndSendsItUrgently() throws Exception {
        long convId = server.singleConv("me", "ann").convId;
        // The message is stored on the server with padding spaces so that the urge request refers
        // to a real message of me.
        long msgId = server.send("me", convId, 0, -1, " call me now ", null).msgId;

        MsgEmergencySendActivity activity = open(convId, msgId, " call me now ");
        // The page trims the text: " call me now " is shown as "call me now".
        assertEquals("call me now", ((TextView) activity.findViewById(R.id.msg_emergency_content)).getText().toString());
        assertEquals(activity.getString(R.string.chatui_msg_emergency_receiver_name, "Ann", "A100"),
                ((TextView) activity.findViewById(R.id.msg_emergency_receiver)).getText().toString());

        // The right title button sends the urge request; the page finishes once the server has
        // answered.
        activity.findViewById(R.id.base_title_right_text_btn).performClick();
        idleUntil(activity);
        assertTrue(activity.isFinishing());
        assertTrue(server.isUrged(convId, msgId));
    }

    @Test
    public void aMessageOfAnotherSenderIsRefusedWithTheServersText() throws Exception {
        long convId = server.singleConv("me", "ann").convId;
        // Here ann is the sender, so urging it as me is refused. The page still finishes, leaves
        // the message un-urged and shows the server's refusal text as a toast.
        long msgId = server.send("ann", convId, 0, -1, "hi", null).msgId;

        MsgEmergencySendActivity activity = open(convId, msgId, "hi");
        activity.findViewById(R.id.base_title_right_text_btn).performClick();
        idleUntil(activity);
        assertTrue(activity.isFinishing());
        assertFalse(server.isUrged(convId, msgId));
        assertEquals("no such message of yours", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingWithoutAConversationAsksTheServerAndCloses() throws Exception {
        // Only the MSG extra is given, with no CONV_BEAN and no conversation id. The test checks
        // only that a tap still ends the page, not what the server did.
        Msg msg = new Msg();
        msg.setMsgId(5);
        msg.setMsgContent("call me now");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgEmergencySendActivity.class)
                .putExtra(MsgEmergencySendActivity.MSG, msg);
        MsgEmergencySendActivity activity = Robolectric.buildActivity(MsgEmergencySendActivity.class, intent).setup().get();
        activity.findViewById(R.id.base_title_right_text_btn).performClick();
        idleUntil(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void holdingTheAccountsMessageInItsChatOpensTheUrgentSend() throws Exception {
        server.putUser("ann", "Ann", null);
        long convId = server.singleConv("me", "ann").convId;
        server.send("me", convId, 0, -1, "call me now", null);
        // The chat is opened by the peer's user id rather than by conversation id; ChatScreen
        // waits for its single row.
        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).userId("ann").get(), 1);
        String urgent = chat.activity.getString(R.string.chatui_msg_emergency_title);
        assertTrue(chat.hold(0).contains(urgent));
        Intent started = chat.choose(urgent);
        MsgEmergencySendActivity activity = Robolectric.buildActivity(MsgEmergencySendActivity.class, started).setup().get();
        assertEquals("call me now", ((TextView) activity.findViewById(R.id.msg_emergency_content)).getText().toString());
        // the receiver as the IM server gives the profile: its name and user code
        assertEquals(activity.getString(R.string.chatui_msg_emergency_receiver_name, "Ann", "ann"),
                ((TextView) activity.findViewById(R.id.msg_emergency_receiver)).getText().toString());
        activity.findViewById(R.id.base_title_right_text_btn).performClick();
        idleUntil(activity);
        // The message id is read back from the chat's adapter because the id returned by send was
        // not kept; the server reports urged only for the matching conversation and id.
        assertTrue(server.isUrged(convId, chat.activity.getChatFragment().getAdapter().getItem(0).getMsgId()));
        chat.close();
    }
}
