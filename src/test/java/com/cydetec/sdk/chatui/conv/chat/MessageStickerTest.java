/*
 * Opens the pinned-message page in two ways and checks what it shows. In the first, the page is
 * built straight from a StickMessageInfo extra. In the second, a group message is held in a chat
 * and the pinned item of its menu is chosen. Before each test the local IM server is emptied, the
 * user boss with nickname Boss is added, and the IM is opened as me; it is closed after each test.
 * The page must show the pinner's nickname, the text and the send time, and must swap the text for
 * a withdrawn notice when the send time is zero.
 */
package com.cydetec.sdk.chatui.conv.chat;

import com.cydetec.sdk.chatui.conv.ChatScreen;
import java.util.Arrays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.StickMessageInfo;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.param.IMParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import imserver.standin.LocalImServer;

/** The pinned message page: who pinned it and the message; a withdrawn message says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageStickerTest {

    @Before
    public void signIn() {
        LocalImServer.get().reset();
        // Boss has to be on the server before any page opens, since the first test waits for
        // exactly that nickname to appear.
        LocalImServer.get().putUser("boss", "Boss", null);
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    private static MessageStickerActivity open(long sendTime, String content) {
        StickMessageInfo info = new StickMessageInfo();
        // Only the send time and the content change from call to call; the id and the pinner stay
        // fixed, so both pages in the first test show the same pinner.
        info.msg_id = 7;
        info.set_sticky_msg_ucid = "boss";
        info.msg_send_time = sendTime;
        info.content = content;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageStickerActivity.class)
                .putExtra(MessageStickerActivity.STICKER_MESSAGE, info);
        return Robolectric.buildActivity(MessageStickerActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePinnedTextAndWhoPinnedIt() throws Exception {
        MessageStickerActivity activity = open(1700000000000L, "meeting moved to 10");
        TextView name = activity.findViewById(R.id.tv_nickname);
        // The nickname fills in only after the main looper runs queued work. This loop polls up to
        // 300 times with 10 ms sleeps, about three seconds, and asserts nothing itself; the
        // assertEquals below fails if the name never came.
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Boss", name.getText().toString());
        assertEquals("meeting moved to 10", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        // Only the prefix of the formatted send time is checked, so the day and the hour, which
        // follow the machine's default time zone, cannot break the test.
        assertTrue(((TextView) activity.findViewById(R.id.tv_time)).getText().toString().startsWith("2023.11."));
        assertEquals(activity.getString(R.string.chatui_chat_group_sticker_message),
                ((TextView) activity.findViewById(R.id.base_title_center_title)).getText().toString());

        // A send time of 0 makes the page show the withdrawn notice in place of the given content
        // "gone".
        MessageStickerActivity withdrawn = open(0, "gone");
        assertEquals(activity.getString(R.string.chatui_groupchat_sticker_msg_callbacked),
                ((TextView) withdrawn.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void holdingAMessageOfAGroupChatShowsItAsThePinnedMessage() throws Exception {
        long team = LocalImServer.get().groupConv("boss", "Team", Arrays.asList("me")).convId;
        LocalImServer.get().send("boss", team, 0, -1, "meeting moved to 10", null);
        // ChatScreen waits until the chat's adapter holds exactly one row, the message boss sent.
        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).convId(team).get(), 1);
        String pinned = chat.activity.getString(R.string.chatui_chat_group_sticker_message);
        assertTrue(chat.hold(0).contains(pinned));
        // choose returns the intent that tapping the menu item started, and that intent builds the
        // pinned page just as a real start would.
        Intent started = chat.choose(pinned);
        MessageStickerActivity activity = Robolectric.buildActivity(MessageStickerActivity.class, started).setup().get();
        assertEquals("meeting moved to 10", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(pinned, ((TextView) activity.findViewById(R.id.base_title_center_title)).getText().toString());
        // Ends the chat screen so it stops listening before the IM is closed in signOut.
        chat.close();
    }
}
