/*
 * Checks what MyApplication does at start. It hands the app's values to the engine, runs the
 * initializer, tracks the screen in front, installs the crash handler, and fetches AB flags and
 * log requests from the local backend. A final test follows a live-room deep link into the room
 * screen. The waitFor helper polls a condition while running main-looper tasks, because the
 * start's network work finishes on other threads and posts back to the main thread.
 */
package com.ke.libcore.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.abtest.ABTestApiClient;
import com.cydetec.jglive.R;
import com.cydetec.jinggong.sdk.activity.live.DeracoteLiveActivity;
import com.cydetec.router2.Router;
import com.ke.crashly.crash.LJUncaughtExceptionHandler;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import livechannel.LiveMessageChannel;
import start.BackEnd;

/** The Application starts: the engine gets the app's values, and the start runs its init. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AppStartTest {

    /**
     * Polls for up to 10 s. Each round runs the main looper's pending tasks and sleeps 20 ms so
     * background threads can post their results; past the deadline it fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theApplicationStartsTheEngineAndTracksTheScreenInFront() {
        // The app's own instance is the one the engine hands out.
        assertSame(MyApplication.getInstance(), EngineApplication.getInstance());
        assertEquals("beikejinggong://", AppConfig.getCurrentSchemaFull());
        assertEquals("jinggong", AppConfig.getCurrentAppTag());
        // The start has already run its initializer by the time the test body runs.
        assertTrue(com.ke.libcore.base.AppInitializer.isInitialized());

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A freshly set-up screen becomes the tracker's top activity.
        assertSame(screen, PopupActivityTracker.getInstance().getTopActivity());
    }

    @Test
    public void theStartCatchesCrashesAndAsksTheAppsServerForTheABFlagsAndTheLogsItWants() throws Exception {
        // a first start: no switches kept from an earlier test's start (the store lasts the sandbox)
        com.ke.libcore.base.support.store.AppConfigStore.setGlobalConfigBean(null);
        // The request count is read after start(), so later checks look only at requests made from
        // this point on.
        BackEnd.start();
        int from = BackEnd.requests().size();
        // Waits until the backend has seen two report posts and the AB flags have arrived with "B"
        // for home_banner.
        waitFor(() -> BackEnd.requests().subList(from, BackEnd.requests().size()).stream()
                .filter(r -> r.equals("POST /v1/salvage/report")).count() == 2
                && "B".equals(ABTestApiClient.getABTestFlags().get("home_banner")));
        // The sent requests are copied, because the backend's list keeps growing after the wait
        // ends.
        List<String> sent = new ArrayList<>(BackEnd.requests().subList(from, BackEnd.requests().size()));

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof LJUncaughtExceptionHandler);
        // The sent list is the failure message, so a failed run shows what was actually requested.
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.startsWith("GET /abtest/flags?app_id=jinggong")));
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.startsWith("GET /v1/salvage/query?udid=")));
        // price_card comes from the same flag answer as home_banner.
        assertEquals("A", ABTestApiClient.getABTestFlags().get("price_card"));
    }

    @Test
    public void theLiveRoomLinkShowsTheRoomWithItsHistoryAndLiveMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackEnd.start();
        // The router resolves the scheme link and starts the screen through the app. Idling first
        // lets the start be recorded, so getNextStartedActivity can return it.
        Router.create("beikejinggong://decorate/liveroom/watcher?roomId=10086").navigate(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeracoteLiveActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DeracoteLiveActivity> controller = Robolectric.buildActivity(DeracoteLiveActivity.class, next).setup();
        DeracoteLiveActivity room = controller.get();
        RecyclerView messages = room.findViewById(R.id.recycle_list);
        // Three history messages come from the backend when the room opens.
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals("王设计师", ((TextView) room.findViewById(R.id.tv_live_name)).getText().toString());

        // Delivers one live message for room 10086 as the live channel would. The row should show
        // the sender's nickname followed by the text.
        LiveMessageChannel.getInstance().deliver("10086", "{\"msgId\":201,\"fromUserId\":\"30003\",\"fromUserInfo\":"
                + "{\"nickname\":\"周先生\"},\"payload\":[{\"msgType\":\"text\",\"content\":{\"text\":\"灯光是怎么设计的\"}}]}");
        waitFor(() -> messages.getChildCount() == 4);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            // Each row must be laid out with a height.
            assertTrue(row.getHeight() > 0);
            lines.add(((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        // Each row reads "nickname content", with the history first and the live message last.
        assertEquals(List.of("公告 欢迎来到直播间，评论区可以提问", "小李 厨房的收纳怎么做的？", "陈女士 这个配色好看", "周先生 灯光是怎么设计的"), lines);
        // Runs the screen through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
