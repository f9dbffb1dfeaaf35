/*
 * The class-wide MockWebServer answers each request by matching its path against the answers map.
 * setUp writes a default answer for every endpoint, and a test overwrites single entries before
 * opening a screen. Every request's path and body is logged in paths, so tests can check what was
 * sent and what was not. Screens are built through open, which keeps their controllers for
 * tearDown, and waitFor polls the main looper until a condition holds or 10 s pass. Pushes from
 * the live service are simulated with LiveMessageChannel.deliver for a room id, and child finds a
 * screen's sub-views by type.
 */
package com.cydetec.jglive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jglive.activity.anchor.AnchorActivity;
import com.cydetec.jglive.activity.anchor.view.AnchorBusinessView;
import com.cydetec.jglive.activity.anchor.view.AnchorEndView;
import com.cydetec.jglive.activity.audience.AudienceActivity;
import com.cydetec.jglive.activity.audience.view.AudienceBusinessView;
import com.cydetec.jglive.activity.audience.view.AudienceEndView;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.cydetec.jglive.activity.base.CaptionAdapter;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.cydetec.jglive.dialog.IMSendMsgDialog;
import com.cydetec.jglive.floating.FloatingLiveWindow;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.net.factory.HttpServiceInitHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import livechannel.LiveMessageChannel;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The live room screens against a local server (the live API and the live service): the audience
 * enters a room and sees it, the anchor starts and ends a live, the end screen's summary, and the
 * presenters' rules for the room's states and the API's errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The room id put in every opened screen's intent and used for delivered messages; the default
     * enter answer reports the same id.
     */
    private static final String ROOM = "10086";
    // One server for the class: the live API's Retrofit is built once a process, on its first use.
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Written on the server's thread and read from the test thread. Each entry is the path, a
     * space and the body, for example /live/room/like roomId=10086&count=3.
     */
    private static final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Created in the first setUp and kept for every later test of the class until stopServer.
     */
    private static MockWebServer server;
    /**
     * Controllers opened by the current test, in opening order, for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Wraps data in the envelope with code 2000 used for the live-room and announcement answers;
     * the /live/room and /im endpoints are answered with code 0 instead.
     */
    private static String ok(String data) {
        return "{\"code\":2000,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * A room detail with a fixed anchor a1, statistics like 12 and view 34, and videoDuration
     * 3725; the end screen shows that duration as 01:02:05 (3725 s = 1 h 2 min 5 s). Only the
     * status and the published flag vary.
     */
    private static String detail(int status, boolean published) {
        return ok("{\"anchor\":{\"userId\":\"a1\",\"title\":\"Wang Designer\",\"subtitle\":\"Modern homes\",\"avatar\":\"\"},"
                + "\"coverImageUrl\":\"\",\"scene\":\"1\",\"status\":" + status + ",\"isPublished\":" + published
                + ",\"videoDuration\":3725,\"listSchema\":\"list\",\"config\":{\"noticeBullet\":\"Welcome\"},"
                + "\"permissions\":{\"statisticsInfo\":{\"display\":true,\"items\":[{\"key\":\"like\",\"value\":12},{\"key\":\"view\",\"value\":34}]}}}");
    }

    private static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The log keeps the request body as text; a form body such as the like request
                // shows up as roomId=10086&count=3.
                paths.add(path + " " + request.getBody().readUtf8());
                // ConcurrentHashMap iteration has no fixed order, so no key may be contained in
                // another endpoint's path, or either answer could win; the keys set in this class
                // share no such overlap.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (path.contains(answer.getKey())) {
                        // A value written as HTTP followed by a code answers with that bare
                        // status: HTTP 500 gives a 500, parsed from the text after the
                        // five-character prefix.
                        if (answer.getValue().startsWith("HTTP ")) {
                            // Late, so the room's other request has been answered by then.
                            return new MockResponse().setResponseCode(Integer.parseInt(answer.getValue().substring(5)))
                                    .setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS);
                        }
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                // Any path without a matching key gets a 404, for example /live/room/like, which
                // the like test only looks for in the log.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // The app's start points the live HTTP at the app's server once the main thread is free;
        // it has done so before this test points it at its own server.
        shadowOf(Looper.getMainLooper()).idle();
        // The live module's own screens, without the login rule the app's live screen sets.
        DecorateCallBackManager.getInstance().setLoginStatusListener(null);
        // The map and the log are static and outlive each test, so they are emptied here and the
        // defaults are written again below.
        answers.clear();
        paths.clear();
        // Only the first test of the class finds no server.
        if (server == null) {
            startServer();
        }
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        // Points the live HTTP service at the class server again in every test, with no extra
        // interceptors, through a base URL ending in a slash.
        HttpServiceInitHelper.initHttpService(false, new ArrayList<Interceptor>(), url);
        // The default prepare makes the user a viewer: role 2, user u1, nickname Viewer, which is
        // the name shown on that user's own sent messages.
        answers.put("live-room/prepare", ok("{\"appKey\":\"k\",\"userToken\":\"t\",\"userId\":\"u1\",\"role\":2,\"nickName\":\"Viewer\"}"));
        // Status 2 with published true is the live room that the audience enters.
        answers.put("live-room/detail", detail(2, true));
        // The enter answer gives 120 likes and 56 viewers, which the audience screen shows as 120
        // and 56人在看, plus a play URL for the player.
        answers.put("/live/room/enter", "{\"code\":0,\"data\":{\"roomInfo\":{\"roomId\":\"10086\",\"liveStatus\":2,"
                + "\"userLikeCount\":120,\"roomUserCount\":56,\"playUrl\":\"http://127.0.0.1/live/10086.flv\"}}}");
        // One history message; with the notice line it makes up the two caption lines the tests
        // wait for.
        answers.put("/im/batchQueryLatestChatIm", "{\"code\":0,\"data\":[{\"msgId\":7,\"fromUserId\":\"u9\","
                + "\"fromUserInfo\":{\"nickname\":\"Zhang\"},\"payload\":[{\"msgType\":\"text\",\"content\":{\"text\":\"hello anchor\"}}]}]}");
        // liveBeginTime is 90 s before now, so the anchor's timer starts at about 00:01:30, which
        // the anchor test checks by the prefix 00:01:3.
        answers.put("/live/room/start", "{\"code\":0,\"data\":{\"liveBeginTime\":" + (System.currentTimeMillis() - 90_000) + "}}");
        answers.put("/live/room/stop", "{\"code\":0,\"data\":{}}");
        // The count comes back as the quoted string "8", which the anchor's end screen shows as
        // its coupon number.
        answers.put("live-room/get-count", ok("\"8\""));
    }

    @After
    public void tearDown() {
        // Each opened screen is taken down, then the looper is idled so that work posted by the
        // teardown runs before the next test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper before each check, so that posted UI work and answers delivered to the
     * main thread take effect, and retries every 20 ms; it throws after 10 s.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Every screen gets ROOM through the roomId extra; setup drives it to resumed, and the
     * controller is recorded for tearDown.
     */
    private <T extends BaseLiveActivity> ActivityController<T> open(Class<T> type) {
        Intent intent = new Intent().putExtra("roomId", ROOM);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Returns the first child view of the given type, or throws an AssertionError that names the
     * type.
     */
    private static <V> V child(BaseLiveActivity<?> activity, Class<V> type) {
        for (BaseChildView view : activity.getChildViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a fresh holder for each adapter position and reads its tv_content text, so
     * the lines follow adapter order whatever rows the RecyclerView has laid out.
     */
    private static List<String> captions(View business) {
        RecyclerView list = business.findViewById(R.id.recycle_list);
        List<String> lines = new ArrayList<>();
        CaptionAdapter adapter = (CaptionAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CaptionAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            lines.add(((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
        }
        return lines;
    }

    /** Taps the room's message entry and types the text into the send dialog that opens. */
    private static IMSendMsgDialog sendDialogWith(AudienceActivity activity, AudienceBusinessView business, String text) {
        business.findViewById(R.id.tv_im).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the click's fragment transaction run; get throws if no send dialog
        // was added.
        IMSendMsgDialog dialog = (IMSendMsgDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IMSendMsgDialog).findFirst().get();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(text);
        return dialog;
    }

    /**
     * Builds a pushed message from user u5 with nickname Li and a single payload. content is raw
     * JSON: an object with text for chat, or a command whose data is itself an escaped JSON
     * string.
     */
    private static String message(String type, String content) {
        return "{\"msgId\":21,\"fromUserId\":\"u5\",\"fromUserInfo\":{\"nickname\":\"Li\"},\"payload\":[{\"msgType\":\""
                + type + "\",\"content\":" + content + "}]}";
    }

    @Test
    public void audienceEntersALiveRoomSeesItsInfoPlaysItAndSeesMessagesThenItsEnd() throws Exception {
        AudienceActivity activity = open(AudienceActivity.class).get();
        AudienceBusinessView business = child(activity, AudienceBusinessView.class);
        // Waits for the detail, enter and history answers and for the player controller before
        // asserting.
        waitFor(() -> business.getVisibility() == View.VISIBLE && captions(business).size() == 2
                && LiveControllerManager.getInstance().getLivePlayerController() != null);
        assertEquals("Wang Designer", text(business, R.id.tv_live_name));
        assertEquals("Modern homes", text(business, R.id.tv_live_info));
        assertEquals("120", text(business, R.id.tv_like_num));
        assertEquals("56人在看", text(business, R.id.tv_person_num));
        // The notice line comes first, followed by the history message.
        assertEquals(List.of("公告 Welcome", "Zhang hello anchor"), captions(business));
        assertTrue(LiveControllerManager.getInstance().getLivePlayerController().isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_live_net).getVisibility());

        // The text push adds Li's line; the enter_room control adds an entry line, and its
        // onlineUserCount 57 replaces the 56 from the enter answer.
        LiveMessageChannel.getInstance().deliver(ROOM, message("text", "{\"text\":\"nice kitchen\"}"));
        LiveMessageChannel.getInstance().deliver(ROOM, message("control",
                "{\"command\":\"enter_room\",\"data\":\"{\\\"onlineUserCount\\\":57}\"}"));
        waitFor(() -> captions(business).size() == 4);
        assertEquals(List.of("公告 Welcome", "Zhang hello anchor", "Li nice kitchen", "Li进入房间 "), captions(business));
        assertEquals("57人在看", text(business, R.id.tv_person_num));

        IMSendMsgDialog dialog = sendDialogWith(activity, business, "how much");
        dialog.findViewById(R.id.tv_send).performClick();
        // The sent line shows the nickname from prepare, Viewer, in front of the text.
        waitFor(() -> captions(business).size() == 5);
        assertEquals("Viewer how much", captions(business).get(4));

        // stop_live hides the business view and shows the end view, which keeps the last viewer
        // count, 57.
        LiveMessageChannel.getInstance().deliver(ROOM, message("control", "{\"command\":\"stop_live\",\"data\":\"{}\"}"));
        AudienceEndView end = child(activity, AudienceEndView.class);
        waitFor(() -> end.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, business.getVisibility());
        assertEquals("57", text(end, R.id.tv_person_num));
    }

    @Test
    public void anotherRoomOpenedOnTheOpenScreenShowsThatRoomsMessages() throws Exception {
        ActivityController<AudienceActivity> room = open(AudienceActivity.class);
        AudienceBusinessView business = child(room.get(), AudienceBusinessView.class);
        waitFor(() -> business.getVisibility() == View.VISIBLE && captions(business).size() == 2);
        // The new room's own history line shows that its chat list has come, so no later answer replaces the line below.
        answers.put("/im/batchQueryLatestChatIm", "{\"code\":0,\"data\":[{\"msgId\":8,\"fromUserId\":\"u8\","
                + "\"fromUserInfo\":{\"nickname\":\"Zhao\"},\"payload\":[{\"msgType\":\"text\",\"content\":{\"text\":\"room two\"}}]}]}");
        // The same screen receives a new intent for room 20010; the wait below requires the
        // captions to be replaced, not appended, and the IM controller to have joined 20010.
        room.newIntent(new Intent().putExtra("roomId", "20010"));
        waitFor(() -> business.getVisibility() == View.VISIBLE
                && captions(business).equals(List.of("公告 Welcome", "Zhao room two"))
                && LiveControllerManager.getInstance().getIMController() != null
                && "20010".equals(LiveControllerManager.getInstance().getIMController().getRoomId())
                && LiveControllerManager.getInstance().getIMController().isJoined());

        // A push for the new room id must reach the reused screen after a single idle.
        LiveMessageChannel.getInstance().deliver("20010", message("text", "{\"text\":\"new room\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("公告 Welcome", "Zhao room two", "Li new room"), captions(business));
    }

    @Test
    public void aSlowDragMovesTheFloatingWindowWithTheFinger() {
        FloatingLiveWindow floating = new FloatingLiveWindow();
        // init gets the application and a null second argument; show then adds the window through
        // the WindowManager.
        floating.init(RuntimeEnvironment.getApplication(), null);
        floating.show();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager lists the added views; the window is the first one.
        View container = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        View over = container.findViewById(R.id.view_over);
        // The window's x position before the drag.
        int x = ((WindowManager.LayoutParams) container.getLayoutParams()).x;
        // the finger moves left 40 px in steps of 4 px
        over.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
        for (int step = 1; step <= 10; step++) {
            over.dispatchTouchEvent(MotionEvent.obtain(0, step, MotionEvent.ACTION_MOVE, 200 - 4 * step, 300, 0));
        }
        // A 40 px drag must move the window by at least 30 px, which allows part of the first
        // movement to be lost.
        assertTrue(x - ((WindowManager.LayoutParams) container.getLayoutParams()).x >= 30);
        floating.destroy();
    }

    @Test
    public void aSecondTapOnSendWhileTheMessageIsSendingSendsItOnce() throws Exception {
        AudienceActivity activity = open(AudienceActivity.class).get();
        AudienceBusinessView business = child(activity, AudienceBusinessView.class);
        waitFor(() -> business.getVisibility() == View.VISIBLE && captions(business).size() == 2
                && LiveControllerManager.getInstance().getController() != null);
        IMSendMsgDialog dialog = sendDialogWith(activity, business, "how much");
        dialog.findViewById(R.id.tv_send).performClick();
        // The second tap lands before the looper is idled, so the first send has not finished;
        // only one Viewer line may appear.
        dialog.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("公告 Welcome", "Zhang hello anchor", "Viewer how much"), captions(business));
    }

    @Test
    public void theAnchorGoingOfflineShowsANoticeUntilTheStreamPlaysAgain() throws Exception {
        ActivityController<AudienceActivity> room = open(AudienceActivity.class);
        AudienceActivity activity = room.get();
        waitFor(() -> LiveControllerManager.getInstance().getLivePlayerController() != null);
        // user_offline from u5, who is not the anchor a1 of the room detail, must leave the notice
        // hidden.
        LiveMessageChannel.getInstance().deliver(ROOM, "{\"msgId\":30,\"fromUserId\":\"u5\",\"payload\":[{\"msgType\":\"control\","
                + "\"content\":{\"command\":\"user_offline\"}}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_live_error).getVisibility());

        // The same command from a1 shows the notice with its text.
        LiveMessageChannel.getInstance().deliver(ROOM, "{\"msgId\":31,\"fromUserId\":\"a1\",\"payload\":[{\"msgType\":\"control\","
                + "\"content\":{\"command\":\"user_offline\"}}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_live_error).getVisibility());
        assertEquals("主播暂时离开\n请稍等片刻", text(activity.getWindow().getDecorView(), R.id.tv_live_error));

        LiveControllerManager.getInstance().getLivePlayerController().pause();
        // The player is paused, then pausing and resuming the screen must restart playback and
        // hide the notice again.
        room.pause().resume();
        assertTrue(LiveControllerManager.getInstance().getLivePlayerController().isPlaying());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_live_error).getVisibility());
    }

    @Test
    public void likesTappedWithinASecondGoToTheServiceAsOneCount() throws Exception {
        AudienceActivity activity = open(AudienceActivity.class).get();
        AudienceBusinessView business = child(activity, AudienceBusinessView.class);
        waitFor(() -> business.getVisibility() == View.VISIBLE && LiveControllerManager.getInstance().getController() != null);
        View like = business.findViewById(R.id.img_like);
        // Three taps, then one second of looper time passes before any request is checked.
        like.performClick();
        like.performClick();
        like.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> paths.stream().anyMatch(p -> p.startsWith("/live/room/like")));
        // Exactly one like request must reach the server, with count 3 in its form body.
        assertEquals(List.of("/live/room/like roomId=10086&count=3"),
                paths.stream().filter(p -> p.startsWith("/live/room/like")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void theEndScreenOfAnEndedRoomShowsItsSummaryAndDoesNotEnterTheRoom() throws Exception {
        // Status 3 is an ended room.
        answers.put("live-room/detail", detail(3, true));
        AudienceActivity activity = open(AudienceActivity.class).get();
        AudienceEndView end = child(activity, AudienceEndView.class);
        waitFor(() -> end.getVisibility() == View.VISIBLE);
        assertEquals("Wang Designer", text(end, R.id.tv_live_name));
        assertEquals("34", text(end, R.id.tv_person_num));
        assertEquals("12", text(end, R.id.tv_person_like));
        // 3725 s from the detail, shown as hours, minutes and seconds.
        assertEquals("01:02:05", text(end, R.id.tv_live_during));
        assertEquals(View.INVISIBLE, child(activity, AudienceBusinessView.class).getVisibility());
        // paths.toString() is the failure message, so it lists every request made.
        assertFalse(paths.toString(), paths.stream().anyMatch(p -> p.contains("/live/room/enter")));
    }

    @Test
    public void anchorStartsTheLiveSeesItsCountsAndTimerAndAfterTheStopItsEndView() throws Exception {
        // prepare as the anchor: role 1, user a1, nickname Wang.
        answers.put("live-room/prepare", ok("{\"appKey\":\"k\",\"userToken\":\"t\",\"userId\":\"a1\",\"role\":1,\"nickName\":\"Wang\"}"));
        AnchorActivity activity = open(AnchorActivity.class).get();
        AnchorBusinessView business = child(activity, AnchorBusinessView.class);
        waitFor(() -> business.getVisibility() == View.VISIBLE && LiveControllerManager.getInstance().getController() != null);
        assertEquals("开始直播", text(business, R.id.tv_open));
        assertEquals(View.GONE, business.findViewById(R.id.ll_time_group).getVisibility());

        business.findViewById(R.id.tv_open).performClick();
        // getLiveStatus turns true once the start answer has been handled.
        waitFor(() -> LiveControllerManager.getInstance().getLiveStatus());
        assertEquals(View.GONE, business.findViewById(R.id.tv_open).getVisibility());
        assertEquals(View.VISIBLE, business.findViewById(R.id.ll_time_group).getVisibility());
        assertTrue(text(business, R.id.tv_time).startsWith("00:01:3"));
        // The viewer count comes from the enter answer's 56.
        assertEquals("56", text(business, R.id.tv_person_num));

        LiveMessageChannel.getInstance().deliver(ROOM, message("control", "{\"command\":\"stop_live\",\"data\":\"{}\"}"));
        AnchorEndView end = child(activity, AnchorEndView.class);
        // The coupon number arrives with the get-count answer, so the wait covers it as well.
        waitFor(() -> end.getVisibility() == View.VISIBLE && "8".equals(text(end, R.id.tv_coupon_number)));
        assertEquals(View.GONE, business.getVisibility());
        assertEquals("12", text(end, R.id.tv_person_like));
    }

    @Test
    public void anUnpublishedLiveIsPublishedInsteadOfEntered() throws Exception {
        // Role 1 without a nickname, and a detail with status 1 and unpublished, make the button
        // offer publishing.
        answers.put("live-room/prepare", ok("{\"appKey\":\"k\",\"userToken\":\"t\",\"userId\":\"a1\",\"role\":1}"));
        answers.put("live-room/detail", detail(1, false));
        answers.put("live-announcement/publish", ok("null"));
        AnchorActivity activity = open(AnchorActivity.class).get();
        AnchorBusinessView business = child(activity, AnchorBusinessView.class);
        waitFor(() -> business.getVisibility() == View.VISIBLE);
        assertEquals("发布直播", text(business, R.id.tv_open));
        business.findViewById(R.id.tv_open).performClick();
        // The tap must call the publish endpoint, and the room must never be entered.
        waitFor(() -> paths.stream().anyMatch(p -> p.contains("live-announcement/publish")));
        assertFalse(paths.stream().anyMatch(p -> p.contains("/live/room/enter")));
    }

    @Test
    public void aFailedRoomRequestShowsTheReloadPanelAndTheRetryAsksOnlyForWhatIsMissing() throws Exception {
        // The detail fails with a 500, delayed by the server, while prepare still succeeds.
        answers.put("live-room/detail", "HTTP 500");
        AudienceActivity activity = open(AudienceActivity.class).get();
        waitFor(() -> activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, child(activity, AudienceBusinessView.class).getVisibility());

        answers.put("live-room/detail", detail(2, true));
        // prepare requests counted before the retry; the retry must not add to this count.
        int prepares = (int) paths.stream().filter(p -> p.contains("live-room/prepare")).count();
        activity.findViewById(R.id.tv_reloading).performClick();
        AudienceBusinessView business = child(activity, AudienceBusinessView.class);
        waitFor(() -> business.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_error).getVisibility());
        assertEquals(prepares, paths.stream().filter(p -> p.contains("live-room/prepare")).count());
    }

    @Test
    public void aRefusedEntryClosesTheRoomAndAnUnsuccessfulAnswerCountsAsAFailure() throws Exception {
        // Code 403 on enter must close the screen.
        answers.put("/live/room/enter", "{\"code\":403,\"message\":\"banned\"}");
        AudienceActivity activity = open(AudienceActivity.class).get();
        waitFor(activity::isFinishing);

        // A 5001 code with a data object present must still count as a failure and show the reload
        // panel.
        answers.put("live-room/prepare", "{\"code\":5001,\"message\":\"no room\",\"data\":{}}");
        AudienceActivity second = open(AudienceActivity.class).get();
        waitFor(() -> second.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertNotNull(second);
    }
}
