/*
 * Tests the page that joins a group chat from a scanned code. It is opened once from an
 * ACTION_VIEW intent that carries convId as a query parameter, and once from getStartIntent. Both
 * run against the local server signed in as me. The page loads the group and then enables its
 * button, labelled join while the account is not a member and open once it is. Joining adds the
 * account to the server's group, finishes the page and starts ChatActivity on that conversation. A
 * conversation that is not a group leaves the button disabled and shows a not-found hint.
 */
package com.cydetec.sdk.chatui.conv.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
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

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;

/** Joining a group chat from its QR code (route lianjiaim://im/chatui/groupJoinByQrcode). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupJoinByQrCodeTest {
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
     * Polls up to 300 rounds of 10 ms, then idles once more so work posted in the last round runs
     * before the final assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void scannedGroupIsShownJoinedAndOpened() throws Exception {
        // The group is made by boss with ann, so it has two members and me is not one of them.
        long team = server.groupConv("boss", "Site team", Arrays.asList("ann")).convId;
        Intent scanned = new Intent(Intent.ACTION_VIEW, Uri.parse("lianjiaim://im/chatui/groupJoinByQrcode?convId=" + team))
                .setClass(RuntimeEnvironment.getApplication(), GroupJoinByQrCodeActivity.class);
        final GroupJoinByQrCodeActivity activity = Robolectric.buildActivity(GroupJoinByQrCodeActivity.class, scanned).setup().get();
        final Button join = activity.findViewById(R.id.chatui_group_join_btn);
        // The button stays disabled until the group has loaded, so waiting for it to be enabled
        // also waits for the name and the count.
        waitFor(join::isEnabled);
        assertEquals("Site team", ((TextView) activity.findViewById(R.id.chatui_group_join_name)).getText().toString());
        assertEquals(activity.getString(R.string.chatui_group_join_member_count, 2),
                ((TextView) activity.findViewById(R.id.chatui_group_join_count)).getText().toString());
        assertEquals(activity.getString(R.string.chatui_group_join), join.getText().toString());

        join.performClick();
        waitFor(activity::isFinishing);
        // Joining appends the account after the existing members, in the order boss, ann, me.
        assertEquals(Arrays.asList("boss", "ann", "me"), server.conv(team).members);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // ChatIntentExtrasInfo reads the started intent's extras back to the conversation id of
        // the group just joined.
        assertEquals(team, ChatIntentExtrasInfo.fromBundle(started.getExtras()).convInfoExtras.convId);

        // scanned again, a member opens the chat straight away
        GroupJoinByQrCodeActivity again = Robolectric.buildActivity(GroupJoinByQrCodeActivity.class,
                GroupJoinByQrCodeActivity.getStartIntent(RuntimeEnvironment.getApplication(), team)).setup().get();
        // Now that me is a member, the same button offers to open the chat instead of joining.
        final Button open = again.findViewById(R.id.chatui_group_join_btn);
        waitFor(open::isEnabled);
        assertEquals(again.getString(R.string.chatui_group_join_open), open.getText().toString());
    }

    @Test
    public void unknownGroupCannotBeJoined() throws Exception {
        // The id of a single chat between ann and me is passed where a group is expected.
        long single = server.singleConv("ann", "me").convId;
        final GroupJoinByQrCodeActivity activity = Robolectric.buildActivity(GroupJoinByQrCodeActivity.class,
                GroupJoinByQrCodeActivity.getStartIntent(RuntimeEnvironment.getApplication(), single)).setup().get();
        final TextView hint = activity.findViewById(R.id.chatui_group_join_hint);
        waitFor(() -> activity.getString(R.string.chatui_group_join_not_found).equals(hint.getText().toString()));
        assertFalse(activity.findViewById(R.id.chatui_group_join_btn).isEnabled());
    }
}
