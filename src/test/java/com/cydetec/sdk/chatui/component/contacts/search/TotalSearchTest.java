/*
 * Tests the contact and group-chat search against a LocalImServer seeded with three users, a
 * one-to-one chat with ann, and a Family label holding bob and cid. It also adds two group chats
 * made by cid that include me. Typing filters the results at once. The test checks the sections,
 * the rows and the chats they open, the empty and cleared states, and that a CancelSearchEvent
 * closes the screen. A second test opens the search from the conversation list's search bar.
 */
package com.cydetec.sdk.chatui.component.contacts.search;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListAdapter;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.EmptyListItem;
import com.cydetec.sdk.chatui.component.contacts.ui.listitem.GroupListItem;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.conv.chat.event.CancelSearchEvent;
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

/** Searching contacts and group chats (route lianjiaim://im/chatui/searchContact). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TotalSearchTest {
    private LocalImServer server;
    /**
     * The conversation id of the Annex builders chat, checked against the chat opened from the
     * group result.
     */
    private long builders;

    @Before
    public void signIn() {
        server = LocalImServer.get();
        server.reset();
        server.putUser("ann", "Anna Li", null);
        server.putUser("bob", "Bob Annan", null);
        server.putUser("cid", "Cid", null);
        server.singleConv("ann", "me");
        LocalImServer.StoredGroup family = server.createGroup("me", "Family", false);
        server.addGroupMembers("me", family.id, Arrays.asList("bob", "cid"));
        builders = server.groupConv("cid", "Annex builders", Arrays.asList("me")).convId;
        server.groupConv("cid", "Team", Arrays.asList("me"));
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * After the last round it idles the main looper once more, so anything posted during the final
     * check is delivered before the assertion.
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
    public void keywordFindsContactsAndGroupChatsThatOpenTheirChats() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalSearchActivity.class);
        final TotalSearchActivity activity = Robolectric.buildActivity(
                TotalSearchActivity.class, intent).setup().get();
        waitFor(activity::isLoaded);
        ((EditText) activity.findViewById(R.id.chatui_total_search_et)).setText("ann");
        ContactsListAdapter adapter = activity.getAdapter();
        // contacts: Anna Li (a recent chat), Bob Annan (the Family group); group chats: Annex builders
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        ExpandableListView list = activity.findViewById(R.id.chatui_total_search_list);
        // Child views are built straight from the adapter, with the list as parent, without laying
        // the list out.
        View anna = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Anna Li", ((TextView) anna.findViewById(R.id.chatui_tv_contacts_user_name)).getText().toString());
        assertEquals("Bob Annan", ((TextView) adapter.getChildView(0, 1, true, null, list)
                .findViewById(R.id.chatui_tv_contacts_user_name)).getText().toString());
        assertTrue(adapter.getGroup(1) instanceof GroupListItem);

        // Clicking the group chat's header row opens ChatActivity for that conversation.
        adapter.getGroupView(1, false, null, list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(builders, ChatIntentExtrasInfo.fromBundle(started.getExtras()).convInfoExtras.convId);

        // The send-message button on Anna's row opens a chat addressed by user id.
        anna.findViewById(R.id.chatui_ib_contacts_send_msg).performClick();
        assertEquals("ann", ChatIntentExtrasInfo.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras())
                .convInfoExtras.userId);

        ((EditText) activity.findViewById(R.id.chatui_total_search_et)).setText("zzz");
        // A keyword with no match yields one EmptyListItem section, while an empty keyword yields
        // no sections at all.
        assertEquals(1, adapter.getGroupCount());
        assertTrue(adapter.getGroup(0) instanceof EmptyListItem);
        ((EditText) activity.findViewById(R.id.chatui_total_search_et)).setText("");
        assertEquals(0, adapter.getGroupCount());

        ChatUiSdk.getEventBus().postSticky(new CancelSearchEvent());
        // Idling delivers whatever the event posts to the main looper before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSearchBarOfTheConversationListOpensTheSearch() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationListFragment fragment = new ConversationListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list holds four items in this setup, and its first row holds the search bar used
        // below.
        waitFor(() -> fragment.getAdapter().getItemCount() == 4);
        RecyclerView list = host.findViewById(R.id.conv_list_recycler);
        // Laying the list out at 480 × 800 creates its row views, so the first row's search bar
        // can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.rl_search).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TotalSearchActivity.class.getName(), started.getComponent().getClassName());
    }
}
