/*
 * Drives the live camera player screen under Robolectric. Each test sends the router to the
 * player's route with a token, device serial, camera number and order id, opens the recorded
 * intent as an activity and gives it a surface by calling the fake holder's callbacks by hand. It
 * then checks the views for play and pause, for an offline device and for the playback list of
 * recent days. setUp starts BackEnd and makes AsyncTasks run inline, and every activity built
 * through open is kept in opened so tearDown can take it down. Tests either idle the main looper
 * once or poll it with await until a condition holds.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.jinggong.onlineworksite.ezplaybacklist.EZPlayBackListActivity;
import com.cydetec.router2.Router;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import start.BackEnd;

/**
 * The construction camera's live player, opened by its route: it plays, pauses and plays again
 * with its play button, shows the offline state of a device that is not online, and its playback
 * button leads, with the days the server gives, to the playback list of the day's recordings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class EZPlayerActivityTest {
    /**
     * Set in setUp; router navigation and the started-activity queue both go through this
     * application.
     */
    private Application app;
    /**
     * Filled by open in the order screens are built; tearDown walks it so no player outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackEnd.start();
        // Runnable::run as the executor runs each AsyncTask's background work on the calling
        // thread, so its result is ready without waiting on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Closes the screens, which stops the player's status reports. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each controller was taken to resumed by setup() in open, so the steps go back down
            // the lifecycle in order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and makes it visible before it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * navigate only records the start on the application's shadow, so the intent is taken from
     * that queue. getNextStartedActivity also removes it, and a second call would not return it
     * again.
     */
    private Intent routed(String uri, String serial) {
        assertTrue(Router.create(uri).with("token", "at.test").with("deviceSerial", serial)
                .with("cameraNo", 1).with("projectOrderId", "p1").navigate(app));
        return shadowOf(app).getNextStartedActivity();
    }

    private EZPlayerActivity openPlayer(String serial) {
        Intent intent = routed("beikejinggong://decorate/construction/video/page", serial);
        // Fails early if the route resolves to any screen other than the player.
        assertEquals(EZPlayerActivity.class.getName(), intent.getComponent().getClassName());
        EZPlayerActivity player = open(EZPlayerActivity.class, intent);
        // the system hands the player its surface
        SurfaceView surface = player.findViewById(R.id.video_realplay_surfaceview);
        // The fake holder never fires its own callbacks, so each callback the player registered is
        // called with the view's holder. Without this the player would never be told its surface
        // exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Runs the work that creation and the surface callback posted to the main looper before
        // any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * Polls for up to 10 s of wall clock, idling the main looper between 20 ms sleeps so that work
     * posted from other threads gets run. The condition is checked first, so one that already
     * holds returns at once. One still false at the deadline fails the test, and an interrupt
     * fails it too.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        boolean met = condition.getAsBoolean();
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    @Test
    public void playsPausesAndPlaysAgain() {
        EZPlayerActivity player = openPlayer("E10000001");
        View loading = player.findViewById(R.id.video_loading_layout);
        View play = player.findViewById(R.id.video_play_iv);
        // Right after opening, the player is playing: the loading layer is hidden and the play
        // button is gone.
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(View.GONE, play.getVisibility());

        // The first tap pauses, showing both the loading layer and the play button.
        play.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();
        // Playing again hides the views through posted work, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void anOfflineDeviceShowsTheErrorState() {
        // The SDK is set up first so that the device can be marked offline before the player asks
        // for its state.
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), "key");
        EZOpenSDK.setDeviceOnline("E10000002", false);
        try {
            EZPlayerActivity player = openPlayer("E10000002");
            TextView tip = player.findViewById(R.id.video_loading_tip_tv);
            assertEquals(View.VISIBLE, player.findViewById(R.id.video_loading_layout).getVisibility());
            assertEquals(View.VISIBLE, tip.getVisibility());
            assertEquals("设备不在线", tip.getText().toString());
            assertEquals(View.VISIBLE, player.findViewById(R.id.video_play_iv).getVisibility());
        } finally {
            // Puts the serial back online even when an assertion fails, so later tests see the
            // device as online.
            EZOpenSDK.setDeviceOnline("E10000002", true);
        }
    }

    @Test
    public void playbackButtonOpensTheListOfRecordings() {
        EZPlayerActivity player = openPlayer("E10000003");
        player.findViewById(R.id.btn_seeback).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. The click's start may
        // be recorded only after later looper work, so await keeps polling until the queue holds
        // it.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(EZPlayBackListActivity.class.getName(), next[0].getComponent().getClassName());

        Activity list = open(EZPlayBackListActivity.class, next[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("可回看近3天的工地录像", ((TextView) list.findViewById(R.id.playback_tip)).getText().toString());
        // the three days before today, oldest first
        RecyclerView days = list.findViewById(R.id.playback_dates);
        // Measure and layout make the list create its item views. Before that, getChildAt returns
        // null.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 200);
        List<String> shown = new ArrayList<>();
        List<String> lastThree = new ArrayList<>();
        // back runs 3, 2, 1, so the child index 3 - back is 0, 1, 2 and each is compared with
        // today minus back days. For example, on the 10th the expected days are the 7th, 8th and
        // 9th.
        for (int back = 3; back > 0; back--) {
            shown.add(((TextView) days.getChildAt(3 - back).findViewById(R.id.playback_date_text)).getText().toString());
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -back);
            // Formats the expected day in the same yyyy-MM-dd form the list shows.
            lastThree.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
        }
        assertEquals(lastThree, shown);
        assertEquals(3, days.getAdapter().getItemCount());
        RecyclerView records = list.findViewById(R.id.playback_records);
        records.measure(0, 0);
        // 1200 px is tall enough for both records to be laid out, so getChildAt(0) is a bound row.
        records.layout(0, 0, 1080, 1200);
        assertEquals(2, records.getAdapter().getItemCount());
        TextView first = records.getChildAt(0).findViewById(R.id.playback_record_time);
        assertNotNull(first);
        assertEquals("08:00 - 12:00", first.getText().toString());

        // Tapping the first record changes the status line once the main looper has run its posted
        // work.
        records.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在回放 08:00 - 12:00",
                ((TextView) list.findViewById(R.id.playback_status)).getText().toString());
    }
}
