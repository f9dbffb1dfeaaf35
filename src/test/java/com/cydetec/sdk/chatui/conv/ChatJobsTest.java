/*
 * Drives the chat screens end to end under Robolectric against an in-process IM server, with the
 * local user "me" on one side. Each test seeds conversations and messages on the server. It then
 * opens a screen: the conversation list fragment, ChatActivity or one of its route subclasses, or
 * an app page whose tap or link leads into a chat. Next it polls with waitFor until an adapter or
 * view reaches the expected state, and then asserts on rows, titles, started intents or the
 * server's stored history. The signIn and signOut methods open and close the IM session around
 * every test. Tests that use the full application also run inside signedIn, which starts the back
 * end, logs in, and releases IM and login data afterwards. The helpers routed and designersChat
 * turn a link into a started intent and a chat screen. assertConsultOpensTheChat and
 * assertOpensTheDesignersPage check the screen a tap leads to.
 */
package com.cydetec.sdk.chatui.conv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.MainActivityTest;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.activity.CaseDetailActivity;
import com.cydetec.jinggong.sdk.activity.ScreensTapJobTest;
import com.cydetec.router2.Router;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListAdapterHelper;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.param.IMParam;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.im.ImInitializer;
import com.ke.libcore.base.support.im.dialog.SendHouseTypeDialog;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.route.RouteNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;
import start.BackEnd;

/**
 * The chat jobs as the app opens them: the conversation list (IMFragment puts it on the main
 * screen) and the chat screen (the chat route's ChatActivity), with another account on the
 * other end of the IM server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatJobsTest {
    /**
     * Shared by every test and by the lambdas passed to waitFor; tests seed it with conversations
     * and read its history to check what the client actually sent.
     */
    private LocalImServer server;

    @Before
    public void signIn() {
        // The server comes from a static accessor, so reset runs before any seeding to keep one
        // test's conversations and messages out of the next.
        server = LocalImServer.get();
        server.reset();
        // Registers the display name "Ann" for user "ann"; the list row and the chat title later
        // show this name instead of the raw id.
        server.putUser("ann", "Ann", null);
        // Opens the IM session as "me", the same id the tests use as a group member and as the
        // sender of the own messages checked in the server history.
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        // Closing the session after each test lets the next signIn open a new one against the
        // freshly reset server.
        ChatUiSdk.closeIM();
    }

    /**
     * Polls until the condition holds: up to 300 rounds, each running the main looper's pending
     * tasks and sleeping 10 ms so background threads can deliver, which allows roughly three
     * seconds. One last idle and a fresh check follow, so a condition that only becomes true after
     * the final round still passes. A condition that never holds fails the test at the assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so an already true condition skips the loop
        // entirely.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void conversationListShowsTheConversationsNewestFirstAndOpensTheChat() throws Exception {
        // The group message is sent before Ann's, so Ann's conversation holds the newer message
        // and should sort above the group.
        long team = server.groupConv("boss", "Team", Arrays.asList("me")).convId;
        server.send("boss", team, 0, -1, "meeting at 9", null);
        long withAnn = server.singleConv("ann", "me").convId;
        server.send("ann", withAnn, 0, -1, "hello", null);

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConversationListFragment fragment = new ConversationListFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ConversationListAdapterHelper.Adapter adapter = fragment.getAdapter();
        // Three items for two conversations: the asserts read the conversations at positions 1 and
        // 2, so one item sits ahead of them at position 0.
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals(withAnn, adapter.getItem(1).getConvBean().convId);
        assertEquals(team, adapter.getItem(2).getConvBean().convId);

        // Robolectric gives views no size on its own, so the list is measured and laid out at 480
        // by 800 to create row views. Unscrolled, child index 1 then corresponds to adapter
        // position 1.
        RecyclerView list = controller.get().findViewById(R.id.conv_list_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View annRow = list.getChildAt(1);
        assertEquals("Ann", ((TextView) annRow.findViewById(R.id.conv_item_title)).getText().toString());
        assertEquals("hello", ((TextView) annRow.findViewById(R.id.conv_item_summary)).getText().toString());
        // One unread message, from Ann's single "hello"; the local user has not opened the chat
        // yet.
        assertEquals("1", ((TextView) annRow.findViewById(R.id.conv_item_unread)).getText().toString());

        // a message arriving in the group moves it up
        server.send("boss", team, 0, -1, "moved to 10", null);
        // The item count stays 3, and the group, now holding the newest message, must reach
        // position 1 ahead of Ann's conversation.
        waitFor(() -> adapter.getItemCount() == 3 && adapter.getItem(1).getConvBean().convId == team);

        // The list is laid out again so the children reflect the reordered adapter; Ann's
        // conversation is now child 2, which is why that click must start her chat.
        list.layout(0, 0, 480, 800);
        list.getChildAt(2).performClick();
        // The click only records the intent; the shadow hands it back without launching the
        // activity.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The extras are read with ChatIntentExtrasInfo.fromBundle, the reading side of the extras
        // format that ChatFragment.buildIntentExtras writes in the other tests.
        assertEquals(withAnn, ChatIntentExtrasInfo.fromBundle(started.getExtras()).convInfoExtras.convId);
    }

    @Test
    public void chatShowsHistorySendsTextAndReceivesAnswers() throws Exception {
        long withAnn = server.singleConv("ann", "me").convId;
        server.send("ann", withAnn, 0, -1, "are you there?", null);
        // A second incoming message of type -2 with a JSON payload, so the history holds two rows
        // of different types.
        server.send("ann", withAnn, 0, -2, "{\"thumbnail\":\"\"}", null);

        // The intent names only the peer's user id; the chat screen works out the conversation
        // with Ann from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtras(ChatFragment.buildIntentExtras(null).userId("ann").get());
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final ChatAdapter adapter = activity.getChatFragment().getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.chat_title)).getText().toString());
        // The test expects incoming rows to get negative view types built from -2000 and the
        // message type. Types -1 and -2 give -2001 and -2002, while the own text sent below is
        // expected as 2000 - 1.
        assertEquals(-2000 - 1, adapter.getItemViewType(0));
        assertEquals(-2000 - 2, adapter.getItemViewType(1));

        ((EditText) activity.findViewById(R.id.chat_input)).setText("yes, here");
        activity.findViewById(R.id.chat_send).performClick();
        // Sending adds the row locally; the wait also requires STATUS_SENT, the state the row
        // reaches once the server has taken the message.
        waitFor(() -> adapter.getItemCount() == 3 && adapter.getItem(2).getStatus() == Msg.STATUS_SENT);
        assertEquals(2000 - 1, adapter.getItemViewType(2));
        // On the server the own message is third, after Ann's two, and its sender is "me".
        List<LocalImServer.StoredMsg> history = server.history(withAnn, 0, 10);
        assertEquals("yes, here", history.get(2).payload);
        assertEquals("me", history.get(2).from);

        server.send("ann", withAnn, 0, -1, "great", null);
        waitFor(() -> adapter.getItemCount() == 4);
        // An answer arriving after the send is appended as the fourth row, after the own message.
        assertEquals("great", adapter.getItem(3).getMsgContent());

        // reopened, the chat shows the same history from the server and the database
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // A second activity built from the same intent must load all four messages, the own one
        // included, before its rows are checked.
        final ChatAdapter againAdapter = again.getChatFragment().getAdapter();
        waitFor(() -> againAdapter.getItemCount() == 4);
        assertEquals("yes, here", againAdapter.getItem(2).getMsgContent());
    }

    @Test
    public void chatRouteTargetsOpenTheChatWithTheConversation() throws Exception {
        long withAnn = server.singleConv("ann", "me").convId;
        server.send("ann", withAnn, 0, -1, "route me", null);
        // beikejinggong://decorate/chat/detail points at these (libcore's and the app's tables)
        Class<?>[] targets = {com.ke.libcore.base.bizcommon.im.ChatDetailActivity.class,
                com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class,
                com.cydetec.jinggong.activity.im.ChatDetailActivity.class};
        // Each route target is opened with the same extras. Each target is cast to ChatActivity,
        // so this only works if every listed class is a ChatActivity; otherwise the assignment
        // throws ClassCastException.
        for (Class<?> target : targets) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), target)
                    .putExtras(ChatFragment.buildIntentExtras(null).userId("ann").get());
            @SuppressWarnings("unchecked")
            ChatActivity activity = Robolectric.buildActivity((Class<ChatActivity>) target, intent).setup().get();
            final ChatAdapter adapter = activity.getChatFragment().getAdapter();
            // Only one message exists in the conversation, so each target's chat shows exactly
            // that row.
            waitFor(() -> adapter.getItemCount() == 1);
            assertEquals("route me", adapter.getItem(0).getMsgContent());
        }
    }

    @Test
    public void aLocationFromTheOtherMemberShowsItsNameAndAddress() throws Exception {
        long withAnn = server.singleConv("ann", "me").convId;
        // Type -5 with a JSON payload holding a name and an address; the row must show both fields
        // in their own views.
        server.send("ann", withAnn, 0, -5, "{\"name\":\"City Park\",\"address\":\"1 Park Road\"}", null);

        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).userId("ann").get(), 1);
        assertEquals("City Park", ((TextView) chat.row(0).findViewById(R.id.tv_location_name)).getText().toString());
        assertEquals("1 Park Road", ((TextView) chat.row(0).findViewById(R.id.tv_location_address)).getText().toString());
        chat.close();
    }

    @Test
    public void aMemberWhoLeftTheGroupIsNoLongerAMemberWhenTheChatOpensAgain() throws Exception {
        // The group is created by "me" with Ann and bob, so the first opening sees three members,
        // the creator included.
        long team = server.groupConv("me", "Team", Arrays.asList("ann", "bob")).convId;
        server.send("ann", team, 0, -1, "hi all", null);
        ChatScreen chat = new ChatScreen(ChatFragment.buildIntentExtras(null).convId(team).get(), 1);
        assertEquals(3, chat.activity.getChatFragment().getConvBean().members.size());
        chat.close();

        // The member list is changed directly on the server's conversation, without any message
        // announcing it, so only a reload from the server can reveal the change.
        server.conv(team).members.remove("bob");
        ChatScreen again = new ChatScreen(ChatFragment.buildIntentExtras(null).convId(team).get(), 1);
        List<String> members = new ArrayList<>();
        for (ShortUserInfo member : again.activity.getChatFragment().getConvBean().members) {
            members.add(member.ucid);
        }
        // The reopened chat lists its members in order, me first then Ann, with bob gone.
        assertEquals(Arrays.asList("me", "ann"), members);
        again.close();
    }

    /**
     * Overrides the class's plain Application with the app's own. The MMKV shadow and the
     * instrumented MMKV package let the app's startup run under Robolectric.
     */
    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void theAppsChatLinkOpensTheChatWithTheUserAndItsHistoryAndSends() throws Exception {
        signedIn(() -> {
            // No display name is registered for this id, which is why the chat title shows the id
            // itself further down.
            long conv = server.singleConv("2000000002", "me").convId;
            server.send("2000000002", conv, 0, -1, "您好，我是设计师", null);
            // A bare activity serves as the page links are opened from; its shadow records the
            // activity each link starts.
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // the app's links (web pages, cards, outside links) open through its scheme handler
            assertTrue(RouteNavigator.openScheme(page, "beikejinggong://decorate/chat/detail?userId=2000000002"));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity> controller =
                    Robolectric.buildActivity(com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class, started).setup();
            ChatActivity chat = controller.get();
            final ChatAdapter adapter = chat.getChatFragment().getAdapter();
            waitFor(() -> adapter.getItemCount() == 1);
            assertEquals("您好，我是设计师", adapter.getItem(0).getMsgContent());
            assertEquals("2000000002", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());

            ((EditText) chat.findViewById(R.id.chat_input)).setText("想问问报价");
            chat.findViewById(R.id.chat_send).performClick();
            // The server must hold the second message before the row's status is checked, so a
            // failure shows whether the send or the acknowledgement was missing.
            waitFor(() -> server.history(conv, 0, 10).size() == 2);
            assertEquals("想问问报价", server.history(conv, 0, 10).get(1).payload);
            waitFor(() -> adapter.getItemCount() == 2 && adapter.getItem(1).getStatus() == Msg.STATUS_SENT);
            // The first chat is destroyed before the router opens the same conversation again, so
            // only one chat screen is live.
            controller.destroy();

            // the router's own link (the user in the route's query) opens the same chat
            Router.create("beikejinggong://decorate/chat/detail?userId=2000000002").navigate(page);
            ActivityController<com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity> byRoute = Robolectric.buildActivity(
                    com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup();
            final ChatAdapter routed = byRoute.get().getChatFragment().getAdapter();
            waitFor(() -> routed.getItemCount() == 2);
            assertEquals("想问问报价", routed.getItem(1).getMsgContent());
            byRoute.destroy();
        });
    }

    /** Runs a job against the stand-in back end, signed in as the app's user "me"; then releases the IM and signs out. */
    private static void signedIn(Job job) throws Exception {
        // Signs in as "me", the same id the IM session in signIn uses, so the app's user and the
        // IM user agree.
        BackEnd.start();
        MainActivityTest.signIn("me");
        // The finally block releases the IM and clears the login even when the job throws, so a
        // failed test does not leave the next one signed in.
        try {
            job.run();
        } finally {
            ImInitializer.release();
            LoginManager.getInstance().clearLoginData();
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so job lambdas can call waitFor and
     * other throwing helpers directly.
     */
    private interface Job {
        void run() throws Exception;
    }

    /** The screen that the app's router starts for the link, from a page. */
    private static Intent routed(String uri) {
        // A fresh activity for each link; the result is whatever the router started from it, or
        // null if it started nothing.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create(uri).navigate(page);
        return shadowOf(page).getNextStartedActivity();
    }

    /** The chat with the designer 2000000002 as the app's chat route opens it, once its conversation is known. */
    private static ChatScreen designersChat() throws InterruptedException {
        // The chat resolves its conversation from the user id in the background. Callers that send
        // into it or open links naming it need getConvBean to be non-null first, hence the wait.
        ChatScreen chat = new ChatScreen(com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class,
                routed("beikejinggong://decorate/chat/detail?userId=2000000002"), 0);
        ChatScreen.waitFor(() -> chat.activity.getChatFragment().getConvBean() != null);
        return chat;
    }

    /** The house-type dialog a chat's link opens shows the user's house; its 发送 puts the house card in the chat. */
    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void aHouseCardSentFromTheHouseTypeDialogShowsInTheChat() throws Exception {
        signedIn(() -> {
            long conv = server.singleConv("2000000002", "me").convId;
            ChatScreen chat = designersChat();

            // The link carries the conversation id, and opening it must bring up a
            // SendHouseTypeDialog, found as the latest dialog Robolectric has shown.
            assertTrue(RouteNavigator.openScheme(chat.activity, "beikejinggong://im/action/sendhousetype?conv_id=" + conv));
            ChatScreen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendHouseTypeDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("阳光小区", ((TextView) dialog.findViewById(com.ke.libcore.R.id.name)).getText().toString());
            dialog.findViewById(com.ke.libcore.R.id.send_btn).performClick();

            // One row that has reached STATUS_SENT: the house card was added to the chat and taken
            // by the server.
            ChatScreen.waitFor(() -> chat.activity.getChatFragment().getAdapter().getItemCount() == 1
                    && chat.activity.getChatFragment().getAdapter().getItem(0).getStatus() == Msg.STATUS_SENT);
            assertEquals("[户型图]阳光小区 2室1厅1卫 89.5㎡",
                    ((TextView) chat.row(0).findViewById(R.id.chat_item_detail_card_title)).getText().toString());
            // The server stores the card as type 330, the same type the case card test below
            // expects.
            assertEquals(330, server.history(conv, 0, 10).get(0).type);
            chat.close();
        });
    }

    /**
     * A page's link sends the card of a record (the stand-in's case alb1001) into the open chat
     * with the designer: the card shows with the case's text and opens the case.
     */
    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void aPagesLinkSendsTheCardOfACaseIntoTheChat() throws Exception {
        signedIn(() -> {
            long conv = server.singleConv("2000000002", "me").convId;
            ChatScreen chat = designersChat();
            // The link names both the conversation and the case; the card it sends becomes the
            // chat's first and only row.
            assertTrue(RouteNavigator.openScheme(chat.activity, "beikejinggong://im/send/favorites?convId=" + conv + "&albumCaseId=alb1001"));
            ChatScreen.waitFor(() -> chat.activity.getChatFragment().getAdapter().getItemCount() == 1);
            assertEquals("[案例] 北欧风两居室", ((TextView) chat.row(0).findViewById(R.id.chat_item_detail_card_title)).getText().toString());
            assertEquals(330, server.history(conv, 0, 10).get(0).type);

            // Tapping the card must start the case's detail page; the check compares the started
            // intent's data string with the case link.
            chat.row(0).findViewById(R.id.chat_item_detail_root).performClick();
            assertEquals("beikejinggong://decorate/case/detail?caseId=alb1001",
                    shadowOf(chat.activity).getNextStartedActivity().getDataString());
            chat.close();
        });
    }

    /** A case's 在线咨询 (its page's bottom bar) opens the chat of the case's designer, asking about the case. */
    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void aCasesOnlineConsultOpensTheChatOfItsDesigner() throws Exception {
        signedIn(() -> {
            // The case page is built from the intent the router starts for its link, the same way
            // the app reaches it.
            Activity caseDetail = Robolectric.buildActivity(CaseDetailActivity.class,
                    routed("beikejinggong://decorate/case/detail?caseId=alb1001")).setup().get();
            // the case has loaded (its bar bound) once the page's contents entry shows
            waitFor(caseDetail.findViewById(com.cydetec.jinggong.sdk.R.id.layout_case_detail_category)::isShown);
            assertConsultOpensTheChat(caseDetail, com.cydetec.jinggong.sdk.R.id.ll_im, "王设计师", "你好王设计师，我想了解一下案例“北欧风两居室”");
        });
    }

    /** Taps the page's consult view: the chat it starts is titled with the peer's name and shows the greeting sent. */
    private static void assertConsultOpensTheChat(Activity page, int consult, String title, String greeting) throws InterruptedException {
        page.findViewById(consult).performClick();
        // The consult tap may start the chat only after loading; peek leaves the intent in place
        // for the next call to take.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ChatScreen chat = new ChatScreen(com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class,
                shadowOf(page).getNextStartedActivity(), 1);
        assertEquals(title, ((TextView) chat.activity.findViewById(R.id.chat_title)).getText().toString());
        // The first row's content must be the greeting the consult sent, and the title must be the
        // peer's name.
        assertEquals(greeting, ((TextView) chat.content(0)).getText().toString());
        chat.close();
    }

    /** Inside the service hours, the home page's consult icon opens the chat of the home index's contact, the decoration assistant, with its greeting. */
    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void theHomeConsultIconOpensTheDecorationAssistantsChat() throws Exception {
        // The default time zone is process-wide state, so the original is saved and restored in
        // finally, whatever the test's outcome.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(ScreensTapJobTest.zoneAt(12));
        try {
            signedIn(() -> {
                // The main screen is started on its home tab through the "tab" extra.
                MainActivity main = Robolectric.buildActivity(MainActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "home")).setup().get();
                // the index has loaded once the search box shows its hint
                TextView hint = main.findViewById(com.cydetec.jinggong.sdk.R.id.search_hint);
                // contentEquals compares with the CharSequence the view returns, without needing
                // toString.
                waitFor(() -> "搜索装修案例、设计师".contentEquals(hint.getText()));
                assertConsultOpensTheChat(main, com.cydetec.jinggong.sdk.R.id.search_im, "装修助手", "你好，装修顾问");
            });
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The designer page that the index config names, opened from a chat's designer button and from
     * a same-frame plan's designer avatar, each with the designer's id: a page the stand-in serves.
     */
    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void theDesignerButtonOfAChatAndAPlansDesignerAvatarOpenTheDesignersPage() throws Exception {
        // start returns the base URL under which the designer pages are expected to be served.
        String base = BackEnd.start();
        signedIn(() -> {
            server.singleConv("2000000002", "me");
            ActivityController<com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity> chat = Robolectric.buildActivity(
                    com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class, routed("beikejinggong://decorate/chat/detail?userId=2000000002")).setup();
            View designer = chat.get().findViewById(R.id.chat_title_right2);
            // The button must be both visible and laid out with a width before the tap, since it
            // only appears once the chat has loaded.
            waitFor(() -> designer.getVisibility() == View.VISIBLE && designer.getWidth() > 0);
            designer.performClick();
            assertOpensTheDesignersPage(base + "h5/designer.html?id=2000000002");
            // The chat goes through its full pause, stop and destroy before the plans screen
            // opens.
            chat.pause().stop().destroy();

            ActivityController<com.cydetec.jinggong.sdk.activity.frame.activity.SameFrameDetailActivity> plans = Robolectric.buildActivity(
                    com.cydetec.jinggong.sdk.activity.frame.activity.SameFrameDetailActivity.class, routed("beikejinggong://more/case/list?proposalOrderId=1")).setup();
            // A one-element array lets the lambda store the view it finds, since lambdas may only
            // capture effectively final locals.
            View[] avatar = {null};
            waitFor(() -> (avatar[0] = plans.get().findViewById(com.cydetec.jinggong.sdk.R.id.iv_user_avatar)) != null && avatar[0].getHeight() > 0);
            avatar[0].performClick();
            assertOpensTheDesignersPage(base + "h5/designer.html?id=use1000");
        });
    }

    /** The tap opened the web screen on the page, and the stand-in serves it as a page. */
    private static void assertOpensTheDesignersPage(String url) throws Exception {
        // The web screen's intent is taken from the application's shadow, where the activity
        // started by the tap was recorded.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<com.ke.libcore.base.support.browser.JsBridgeWebViewActivity> screen = Robolectric.buildActivity(
                com.ke.libcore.base.support.browser.JsBridgeWebViewActivity.class, web).setup();
        // Idling lets the web screen's posted work run so the URL has been loaded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView view = screen.get().findViewById(com.ke.libcore.R.id.webview);
        // The shadow web view records the last URL passed to it, which must be the designer page
        // with the given id.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A real HTTP request checks that the URL answers with HTML; try-with-resources closes the
        // response even when an assert fails.
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(served.header("Content-Type"), served.header("Content-Type").startsWith("text/html"));
            String html = served.body().string();
            // The HTML is the failure message, so a mismatch shows the page that was actually
            // served.
            assertTrue(html, html.contains("<title>设计师主页</title>") && html.contains("/app/designer/detail?designerId="));
        }
        // The web screen is taken through its full lifecycle so it does not outlive the check.
        screen.pause().stop().destroy();
    }
}
