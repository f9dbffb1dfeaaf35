/*
 * Tests the contacts screen against a local IM server that is reset and seeded before each test
 * with three users and three contact groups, after which the account "me" signs in through
 * ChatUiSdk.openIM. Each test opens ContactsListActivity on one page and reads the page fragment's
 * ContactsListAdapter. It inflates group and child rows straight from that adapter, clicks them,
 * and checks the intent the click started. The adapter fills in the background, so each read that
 * depends on loaded data goes through waitFor, which pumps the main looper until its condition
 * holds. signOut closes the IM session after every test.
 */
package com.cydetec.sdk.chatui.component.contacts.ui;

import com.cydetec.sdk.chatui.conv.ChatScreen;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ContactsManager;
import com.cydetec.sdk.chatui.component.contacts.group.event.ContactGroupEvent;
import com.cydetec.sdk.chatui.component.contacts.label.LabelFragment;
import com.cydetec.sdk.chatui.component.contacts.ui.childlist.EmptyViewChildItem;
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
import java.util.Collections;
import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;

/** The contacts screen (route lianjiaim://im/chatui/contactList): colleagues by group, group chats, labels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsListTest {
    /**
     * One shared singleton, reset in signIn, so tests share the instance but never each other's
     * data.
     */
    private LocalImServer server;
    /**
     * Kept as a field because the first test adds a member to this group after the screen has
     * already loaded.
     */
    private LocalImServer.StoredGroup family;

    @Before
    public void signIn() {
        server = LocalImServer.get();
        server.reset();
        // The seed puts cid in the ungrouped group, ann in Customers and bob in Family, one member
        // each.
        server.putUser("ann", "Ann", null);
        server.putUser("bob", "Bob", null);
        server.putUser("cid", "Cid", null);
        // the server's group of the contacts not in any other (the app moves members out of it)
        LocalImServer.StoredGroup ungrouped = server.createGroup("me", LocalImServer.UNGROUPED, true);
        server.addGroupMembers("me", ungrouped.id, Collections.singletonList("cid"));
        LocalImServer.StoredGroup customers = server.createGroup("me", "Customers", true);
        server.addGroupMembers("me", customers.id, Collections.singletonList("ann"));
        family = server.createGroup("me", "Family", false);
        server.addGroupMembers("me", family.id, Collections.singletonList("bob"));
        // IM opens only after seeding, so the screen's first load already sees all three groups.
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * Polls up to 300 rounds of a looper idle plus a 10 ms sleep, which gives background work
     * roughly 3 seconds before the assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs any callbacks that the final poll's work posted, so the assertion sees
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static ContactsListActivity open(int page) {
        // the class the chat route table names (lianjiaim://im/chatui/contactList)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsListActivity.class)
                .putExtra(ContactsListActivity.EXTRA_PAGE, page);
        // setup() drives the activity through create, start and resume, so the page fragment
        // exists when get() returns.
        return Robolectric.buildActivity(ContactsListActivity.class, intent).setup().get();
    }

    @Test
    public void colleaguesAreListedByContactGroupAndOpenTheirChat() throws Exception {
        ContactsListActivity activity = open(ContactsListFragment.PAGE_COLLEAGUE);
        final ContactsListAdapter adapter = ((ContactsListFragment) activity.getPageFragment()).getAdapter();
        // Three group rows are expected: the ungrouped one, Customers and Family, with Customers
        // at index 1.
        waitFor(() -> adapter.getGroupCount() == 3);
        ExpandableListView list = activity.findViewById(R.id.chatui_contacts_expandable_list);
        // Passing a null convertView makes the adapter inflate a fresh row bound to group 1.
        View customers = adapter.getGroupView(1, false, null, list);
        assertEquals("Customers", ((TextView) customers.findViewById(R.id.chatui_tv_contacts_tag_name)).getText().toString());
        assertEquals(1, adapter.getChildrenCount(1));
        View ann = adapter.getChildView(1, 0, true, null, list);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.chatui_tv_contacts_user_name)).getText().toString());

        // The send-message button of a contact row starts ChatActivity, and the shadow records
        // that intent without launching it.
        ann.findViewById(R.id.chatui_ib_contacts_send_msg).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ann", ChatIntentExtrasInfo.fromBundle(started.getExtras()).convInfoExtras.userId);

        // a member added to a group (as the group screens do) shows once the change is told
        final boolean[] added = {false};
        // The callback stores success, so the following waitFor passes only if the server accepted
        // the new member.
        ContactsManager.getInstance().getContactsRepository().addGroupMembers(family.id, Collections.singletonList("cid"),
                (success, errMsg, info) -> added[0] = success);
        waitFor(() -> added[0]);
        // The list does not change from the repository call alone; the ACTION_CHANGED event on the
        // SDK bus is what makes the screen reload.
        ChatUiSdk.getEventBus().post(new ContactGroupEvent(family.id, ContactGroupEvent.ACTION_CHANGED));
        // After the reload there are still three groups, and Family (index 2) holds bob and cid.
        // Group 0's first child is an empty-view item because cid, its only member, has moved out.
        waitFor(() -> adapter.getGroupCount() == 3 && adapter.getChildrenCount(2) == 2 && adapter.getChild(0, 0) instanceof EmptyViewChildItem);
        // Cid is child 1 of Family, after Bob.
        assertEquals("Cid", ((TextView) adapter.getChildView(2, 1, true, null, list)
                .findViewById(R.id.chatui_tv_contacts_user_name)).getText().toString());
    }

    @Test
    public void groupChatsPageListsTheAccountsGroupConversations() throws Exception {
        // A group conversation with "me" and ann, plus a one-to-one conversation with ann. The
        // page must list only the group conversation, so it shows a single row.
        long team = server.groupConv("boss", "Team", Arrays.asList("me", "ann")).convId;
        server.singleConv("ann", "me");
        ContactsListActivity activity = open(ContactsListFragment.PAGE_GROUP_CHAT);
        final ContactsListAdapter adapter = ((ContactsListFragment) activity.getPageFragment()).getAdapter();
        // The type check makes sure the single row is the group chat item before the row is
        // inflated.
        waitFor(() -> adapter.getGroupCount() == 1 && adapter.getGroup(0) instanceof com.cydetec.sdk.chatui.component.contacts.ui.listitem.GroupListItem);
        ExpandableListView list = activity.findViewById(R.id.chatui_contacts_expandable_list);
        View row = adapter.getGroupView(0, false, null, list);
        assertEquals("Team", ((TextView) row.findViewById(R.id.chatui_tv_contacts_user_name)).getText().toString());
        // Clicking the row itself starts the chat, and that intent must carry the Team
        // conversation id.
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(team, ChatIntentExtrasInfo.fromBundle(started.getExtras()).convInfoExtras.convId);
    }

    @Test
    public void aContactsLinkOfAChatOpensItsTab() throws Exception {
        long withAnn = server.singleConv("ann", "me").convId;
        // ann sends a message that carries a contacts link to the labels tab. tapLink(0) in the
        // opened chat returns the intent that the link started.
        server.send("ann", withAnn, 0, -1, "my labels: lianjiaim://ljim/menu/contacts/mylabels", null);
        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).userId("ann").get(), 1);
        Intent started = chat.tapLink(0);
        chat.close();
        // The activity is built from the link's intent alone, so the label page must come from
        // that intent's extras.
        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class, started).setup().get();
        assertEquals(ContactsListFragment.PAGE_LABEL, activity.getPage());
        assertTrue(activity.getPageFragment() instanceof LabelFragment);

        // Clicking the subscription tab swaps the page fragment. The idle lets the new list load
        // before its rows are counted.
        activity.findViewById(R.id.chatui_contacts_tab_subscription).performClick();
        assertEquals(ContactsListFragment.PAGE_SUBSCRIPTION, activity.getPage());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ContactsListFragment) activity.getPageFragment()).getAdapter().getGroupCount());
    }
}
