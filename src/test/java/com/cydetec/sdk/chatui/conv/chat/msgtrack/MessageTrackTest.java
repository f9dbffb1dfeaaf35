/*
 * Exercises MessageReadActivity, the list of which group members have read a tracked message. It
 * is opened once directly and once from the read label of a row in the chat. Each test fills the
 * local server itself: it creates a group of me, ann and bob, sends a message as me with a receipt
 * attribute and marks it read by ann, which leaves one reader and one unread member. There is no
 * @Before, so the IM is opened inside each test after the server is reset; it is closed after
 * each.
 */
package com.cydetec.sdk.chatui.conv.chat.msgtrack;

import com.cydetec.sdk.chatui.conv.ChatScreen;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import android.view.View;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.param.IMParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;

/** The read list of a tracked message (opened from its "n unread" label in the chat). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTrackTest {

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * Polls up to 300 times at 10 ms and then asserts. Unlike ChatScreen.waitFor it does not idle
     * once more after the loop.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void readListSplitsTheMembersIntoReadAndUnread() throws Exception {
        LocalImServer server = LocalImServer.get();
        server.reset();
        server.putUser("ann", "Ann", null);
        server.putUser("bob", "Bob", null);
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
        long team = server.groupConv("me", "Team", Arrays.asList("ann", "bob")).convId;
        // The message carries the receipt attribute that both tests rely on. ann then reads it, so
        // bob is the only member left unread.
        LocalImServer.StoredMsg sent = server.send("me", team, 1, -1, "read this", "{\"receipt\":true}");
        server.markRead("ann", team, sent.msgId);

        // The page gets only ids: a ConvBean with the conversation id and a Msg with the
        // conversation and message ids. The read and unread counts asserted below therefore have
        // to come from the server.
        ConvBean convBean = new ConvBean();
        convBean.convId = team;
        Msg msg = new Msg();
        msg.setConvId(team);
        msg.setMsgId(sent.msgId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReadActivity.class)
                .putExtra(MessageReadActivity.CONVBEAN, convBean)
                .putExtra(MessageReadActivity.CONV_MSG, msg);
        MessageReadActivity activity = Robolectric.buildActivity(MessageReadActivity.class, intent).setup().get();
        final TextView read = activity.findViewById(R.id.chatui_msgread_tv_read);
        final TextView unread = activity.findViewById(R.id.chatui_msgread_tv_unread);
        final RecyclerView members = activity.findViewById(R.id.lv_members);
        // The labels and the list fill in asynchronously, so both are waited on together before
        // the unread count is checked.
        waitFor(() -> "已读(1)".contentEquals(read.getText()) && members.getAdapter().getItemCount() == 1);
        assertEquals("未读(1)", unread.getText().toString());

        // Tapping the read tab switches the list to the readers, which still number one.
        activity.findViewById(R.id.chatui_layout_read).performClick();
        assertEquals(1, members.getAdapter().getItemCount());
        // The list has no child views until it is measured and laid out. measure(0, 0) passes
        // unspecified specs, and layout gives it 480 by 800 so the one row is bound and its name
        // can be read.
        members.measure(0, 0);
        members.layout(0, 0, 480, 800);
        waitFor(() -> members.getChildCount() == 1
                && "Ann".contentEquals(((TextView) members.getChildAt(0).findViewById(R.id.tv_user_name)).getText()));
    }

    @Test
    public void theReadLabelOfTheAccountsTrackedMessageOpensItsReadList() throws Exception {
        LocalImServer server = LocalImServer.get();
        server.reset();
        server.putUser("ann", "Ann", null);
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
        long team = server.groupConv("me", "Team", Arrays.asList("ann", "bob")).convId;
        LocalImServer.StoredMsg sent = server.send("me", team, 1, -1, "read this", "{\"receipt\":true}");
        server.markRead("ann", team, sent.msgId);

        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).convId(team).get(), 1);
        // row lays the chat list out at 480 by 1600 and returns its first child, the account's own
        // tracked message.
        TextView label = chat.row(0).findViewById(R.id.chat_item_detail_read_count);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("全部未读", label.getText().toString());
        // Tapping the label starts the read page; the started intent is then used to build it as a
        // real start would.
        label.performClick();
        Intent started = shadowOf(chat.activity).getNextStartedActivity();
        MessageReadActivity activity = Robolectric.buildActivity(MessageReadActivity.class, started).setup().get();
        final TextView read = activity.findViewById(R.id.chatui_msgread_tv_read);
        waitFor(() -> "已读(1)".contentEquals(read.getText()));
        assertEquals("未读(1)", ((TextView) activity.findViewById(R.id.chatui_msgread_tv_unread)).getText().toString());
        chat.close();
    }
}
