/*
 * Creates a group chat through CreateGroupConvActivity against the local server. Before each test
 * the server holds users ann and bob, a single chat with ann, and a contact group Family that
 * holds bob; the activity's list shows these as two sections. Ticking contacts enables the confirm
 * button and puts their count in its text. Confirming creates the group on the server with the
 * account first, finishes the page and starts ChatActivity on the new conversation. A ucid passed
 * in the start intent comes ticked and locked.
 */
package com.cydetec.sdk.chatui.conv.group.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListAdapter;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.param.IMParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;

/** Making a group chat (route lianjiaim://im/chatui/createGroupConv) from recent chats and contact groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateGroupConvTest {
    private LocalImServer server;

    @Before
    public void signIn() {
        server = LocalImServer.get();
        server.reset();
        server.putUser("ann", "Ann", null);
        server.putUser("bob", "Bob", null);
        // This single chat makes ann a recent contact, the first section of the list.
        server.singleConv("ann", "me");
        LocalImServer.StoredGroup family = server.createGroup("me", "Family", false);
        // Family is created by me, and bob becomes its only other member, the first child of the
        // second section.
        server.addGroupMembers("me", family.id, Collections.singletonList("bob"));
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * Polls up to 300 times at 10 ms, idles once more so late work runs, then asserts.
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
    public void chosenContactsBecomeAGroupChatThatOpens() throws Exception {
        CreateGroupConvActivity activity = Robolectric.buildActivity(CreateGroupConvActivity.class,
                CreateGroupConvActivity.getStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        final ContactsListAdapter adapter = activity.getAdapter();
        // The adapter fills asynchronously; a count of two sections means both the recent contacts
        // and Family have loaded.
        waitFor(() -> adapter.getGroupCount() == 2);
        Button confirm = activity.findViewById(R.id.chatui_group_create_btn_confirm);
        // Nothing is ticked yet, so confirm starts out disabled.
        assertFalse(confirm.isEnabled());

        ExpandableListView list = activity.findViewById(R.id.chatui_group_create_list);
        // recent contacts: Ann; the Family group: Bob
        View ann = adapter.getChildView(0, 0, true, null, list);
        // getChildView gets no view to reuse, so it builds a fresh row. Ticking that row's
        // checkbox still changes the activity's selection, as getSelectedUcids shows below, even
        // though the row is never attached to the list.
        assertEquals("Ann", ((android.widget.TextView) ann.findViewById(R.id.chatui_tv_contacts_user_name)).getText().toString());
        ((CheckBox) ann.findViewById(R.id.chatui_group_create_cb_select)).performClick();
        View bob = adapter.getChildView(1, 0, true, null, list);
        ((CheckBox) bob.findViewById(R.id.chatui_group_create_cb_select)).performClick();
        // The selection keeps tick order: ann from recent contacts, then bob from Family.
        assertEquals(Arrays.asList("ann", "bob"), activity.getSelectedUcids());
        assertTrue(confirm.isEnabled());
        // The confirm text carries the count of ticked contacts, here 2.
        assertEquals(activity.getString(R.string.chatui_group_create_confirm_count, 2), confirm.getText().toString());

        ((EditText) activity.findViewById(R.id.chatui_group_create_et_name)).setText("Trip");
        // The typed name Trip goes with the create request and becomes the stored title.
        confirm.performClick();
        waitFor(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        ChatIntentExtrasInfo.ConvInfoExtras conv = ChatIntentExtrasInfo.fromBundle(started.getExtras()).convInfoExtras;
        assertEquals(ConvBean.CONV_TYPE_GROUP, conv.convType);
        LocalImServer.StoredConv stored = server.conv(conv.convId);
        assertEquals("Trip", stored.title);
        // The stored members list the creator first, then the ticked contacts in tick order.
        assertEquals(Arrays.asList("me", "ann", "bob"), stored.members);
    }

    @Test
    public void theChatsPeerIsReservedAndUnnamedGroupsAreNamedAfterTheirMembers() throws Exception {
        // ann is passed in the start intent as a reserved member before anything is ticked.
        CreateGroupConvActivity activity = Robolectric.buildActivity(CreateGroupConvActivity.class,
                CreateGroupConvActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                        new ArrayList<>(Collections.singletonList("ann")))).setup().get();
        final ContactsListAdapter adapter = activity.getAdapter();
        waitFor(() -> adapter.getGroupCount() == 2);
        ExpandableListView list = activity.findViewById(R.id.chatui_group_create_list);
        CheckBox annBox = adapter.getChildView(0, 0, true, null, list).findViewById(R.id.chatui_group_create_cb_select);
        // The reserved member comes ticked and cannot be changed. It already counts as a
        // selection, so confirm is enabled before anything is ticked by hand.
        assertTrue(annBox.isChecked());
        assertFalse(annBox.isEnabled());
        assertTrue(((Button) activity.findViewById(R.id.chatui_group_create_btn_confirm)).isEnabled());

        ((CheckBox) adapter.getChildView(1, 0, true, null, list).findViewById(R.id.chatui_group_create_cb_select)).performClick();
        // No name is typed here; the stored title comes out as Bob, the one contact ticked by
        // hand.
        activity.findViewById(R.id.chatui_group_create_btn_confirm).performClick();
        waitFor(activity::isFinishing);
        long convId = ChatIntentExtrasInfo.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras()).convInfoExtras.convId;
        assertEquals("Bob", server.conv(convId).title);
        // The reserved ann is stored between the creator and bob, the same order as when both were
        // ticked by hand.
        assertEquals(Arrays.asList("me", "ann", "bob"), server.conv(convId).members);
    }
}
