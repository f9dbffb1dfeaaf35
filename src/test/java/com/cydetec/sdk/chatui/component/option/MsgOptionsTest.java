/*
 * Tests the message options screen against the local IM server, which keeps per-account settings.
 * The "receive_peer_message" setting backs the receive-auto-reply switch. There is no @Before, so
 * each test resets the server and opens IM itself, and signOut closes IM after it. The screen
 * reads the setting from the server when it is built, writes toggles back to the server, and
 * mirrors the value in MsgOptionsConfigSP.
 */
package com.cydetec.sdk.chatui.component.option;

import android.content.Intent;
import com.cydetec.sdk.chatui.conv.ChatScreen;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.param.IMParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;

/** The message options screen (the conversation menu's "Message options"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgOptionsTest {

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * Polls up to 300 rounds of a looper idle plus a 10 ms sleep, about 3 seconds in all. Unlike
     * the contacts test's helper, it asserts without a final idle.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void receivingAutoRepliesFollowsTheServerAndIsSavedThere() throws Exception {
        LocalImServer.get().reset();
        // The server holds "0" before sign-in, so the screen's first load must show the switch
        // off.
        LocalImServer.get().putSetting("me", "receive_peer_message", "0");
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));

        MsgOptionsActivity activity = Robolectric.buildActivity(MsgOptionsActivity.class).setup().get();
        final Switch receive = activity.findViewById(R.id.cb_receive_auto_reply);
        waitFor(() -> !receive.isChecked());
        // The text-size row is hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.chatui_msg_options_set_text_size).getVisibility());
        assertEquals(activity.getString(R.string.chatui_msg_options_switch_opened),
                ((TextView) activity.findViewById(R.id.chatui_msg_options_auto_reply_value)).getText().toString());

        // The click saves the new value to the server. The wait needs both the switch enabled
        // again and the server holding "1" before the checked state is read.
        receive.performClick();
        waitFor(() -> receive.isEnabled() && "1".equals(LocalImServer.get().setting("me", "receive_peer_message")));
        assertTrue(receive.isChecked());
        // The local preference follows the value that was saved.
        assertTrue(MsgOptionsConfigSP.getInstance().getReceiveAutoReplySwitcher());

        // The server value changes behind the app. A fresh screen must read "0" from the server
        // and turn the local preference back to false.
        LocalImServer.get().putSetting("me", "receive_peer_message", "0");
        MsgOptionsActivity again = Robolectric.buildActivity(MsgOptionsActivity.class).setup().get();
        final Switch receiveAgain = again.findViewById(R.id.cb_receive_auto_reply);
        waitFor(() -> !receiveAgain.isChecked());
        assertFalse(MsgOptionsConfigSP.getInstance().getReceiveAutoReplySwitcher());
    }

    @Test
    public void theOptionsLinkOfAChatOpensTheMessageOptions() throws Exception {
        LocalImServer server = LocalImServer.get();
        server.reset();
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
        long withAnn = server.singleConv("ann", "me").convId;
        // ann's message carries the options link. Tapping it must start MsgOptionsActivity, and
        // that screen must show the auto-reply switch.
        server.send("ann", withAnn, 0, -1, "set it here lianjiaim://ljim/menu/option", null);
        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).userId("ann").get(), 1);
        Intent started = chat.tapLink(0);
        assertEquals(MsgOptionsActivity.class.getName(), started.getComponent().getClassName());
        MsgOptionsActivity activity = Robolectric.buildActivity(MsgOptionsActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cb_receive_auto_reply).getVisibility());
        chat.close();
    }
}
