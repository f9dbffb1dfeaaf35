/*
 * Robolectric tests for the site live page. setUp makes AsyncTask work run inline. open() builds
 * the activity for a fixed order with liveStatus 1 and waits until the stage text is filled, which
 * marks the detail response as applied. close() tears the controller down after each test. Most
 * tests use the local back end from BackEnd.start. The last test serves a copy of that back end's
 * detail data with workTime set to false from a separate stub server, points the app at it, and
 * starts the shared back end again afterwards.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.live.detail.report.LiveReportDialog;
import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.expose.core.config.ExposureConfig;
import com.ke.libcore.support.expose.ui.ExposureFrameLayout;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import apistub.ApiStubServer;
import start.BackEnd;
import start.ShownRows;

/**
 * The site live page (route decorate/construction/live/cloud/detail): in working hours the site
 * camera plays through the camera SDK with the site's construction panel, and the replay tab lists
 * the day's recordings; outside them the page shows the rest notice instead of the player. The
 * title bar shares the site, and 举报 opens the report sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class LiveDetailActivityTest {
    /**
     * A fresh folder for each test, removed afterwards, holding the altered stub data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so that close() can take the activity through pause, stop and destroy.
     */
    private ActivityController<LiveDetailActivity> controller;

    @Before
    public void setUp() {
        // Runs AsyncTask bodies on the calling thread, so work started through AsyncTask has
        // finished when the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void close() {
        // A test that fails before open() leaves controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls for up to about 5 s, then idles once more. That last idle runs work posted by the
     * final change, even when the condition already held at the first check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LiveDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("projectOrderId", "PO20260001").putExtra("title", "阳光小区 三居室").putExtra("liveStatus", "1");
        controller = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        LiveDetailActivity activity = controller.get();
        waitFor(() -> {
            // The view is looked up on each poll and may be null, so both the view and its text
            // are checked.
            TextView stage = activity.findViewById(R.id.tv_decorate_stage);
            return stage != null && stage.getText().length() > 0;
        });
        return activity;
    }

    @Test
    public void playsTheSiteCameraAndListsTheReplays() throws Exception {
        BackEnd.start();
        LiveDetailActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // each tab's word shows whole within the tab bar
        for (int i = 0; i < 2; i++) {
            TextView word = tabs.getTabAt(i).getCustomView().findViewById(R.id.text);
            int[] at = new int[2];
            int[] bar = new int[2];
            word.getLocationOnScreen(at);
            tabs.getLocationOnScreen(bar);
            assertTrue(word.getText() + " " + word.getHeight(), word.isShown() && word.getHeight() >= word.getLineHeight()
                    && at[1] >= bar[1] && at[1] + word.getHeight() <= bar[1] + tabs.getHeight());
        }
        assertEquals("阳光小区 3号楼", ((TextView) activity.findViewById(R.id.tv_decorate_stage)).getText().toString());
        assertEquals("今日计划：水路打压测试", ((TextView) activity.findViewById(R.id.tv_plan)).getText().toString());

        // the system hands the player its surface: the camera plays, loading and play button go
        SurfaceView surface = activity.findViewById(R.id.video_realplay_surfaceview);
        // Robolectric's fake holder creates no surface by itself, so each registered callback is
        // told the surface was created, which lets the player start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The loading layout turning INVISIBLE marks that playback has begun.
        waitFor(() -> activity.findViewById(R.id.video_loading_layout).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_loading_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_play_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_nonwork_layout).getVisibility());

        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // A one-element array, so the lambda can hand out the replay list it finds.
        PullRefreshRecycleView[] replays = new PullRefreshRecycleView[1];
        waitFor(() -> {
            // The replay fragment may not exist yet after the page switch. It is searched for on
            // each poll until its view exists and its list holds two recordings.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PlaybackListFragment && f.getView() != null) {
                    replays[0] = f.getView().findViewById(R.id.recycleview);
                }
            }
            return replays[0] != null && replays[0].getAdapter().getData().size() == 2;
        });
        assertNotNull(replays[0]);
        assertEquals(2, replays[0].getAdapter().getData().size());
        // the replay tab lays both recordings out with a height
        assertTrue(ShownRows.await(replays[0].mRecyclerView, 2) >= 2);
    }

    @Test
    public void thePagerCarriesThePagesExposureEvent() throws Exception {
        BackEnd.start();
        View pager = open().findViewById(R.id.viewpager);
        // hasExposureTag checks that the pager was tagged for exposure tracking when the page was
        // built.
        assertTrue(ExposureTags.hasExposureTag(pager));
    }

    @Test
    public void thePagerCountsAsSeenOnceWhenItStaysInViewForTheLeastTime() throws Exception {
        BackEnd.start();
        LiveDetailActivity activity = open();
        // the screen's content inside the exposure layout, as the exposure wrapper puts it
        ViewGroup content = activity.findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        content.removeView(page);
        ExposureFrameLayout exposure = new ExposureFrameLayout(activity);
        exposure.addView(page);
        content.addView(exposure);
        shadowOf(Looper.getMainLooper()).idle();
        // the pager stays in view and the screen stays still for the least time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ExposureConfig.minDuration));
        assertEquals(Integer.valueOf(1), exposure.getTimesMap().get(activity.findViewById(R.id.viewpager).getTag(-9002)));
    }

    @Test
    public void chatOnlineAsksForTheSitesConsultantAndOpensTheChat() throws Exception {
        BackEnd.start();
        // A login bean with a user id and a token makes the page see a signed-in user.
        LoginBean user = new LoginBean();
        user.userId = "u-1";
        user.token = "tok-1";
        AppConfigStore.setLoginBean(user);
        try {
            open().findViewById(R.id.tv_im).performClick();
            Intent[] chat = new Intent[1];
            // The assignment inside the condition keeps the started intent once one appears. The
            // application shadow records activity starts made from any context.
            waitFor(() -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals("com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity", chat[0].getComponent().getClassName());
        } finally {
            // Clears the login, so later tests start signed out.
            LoginManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void theTitleBarsShareIconSharesTheSite() throws Exception {
        BackEnd.start();
        LiveDetailActivity activity = open();
        View share = activity.findViewById(R.id.img_share);
        // The share icon must be shown and given a size, not merely present in the layout.
        assertTrue(share.isShown() && share.getWidth() > 0 && share.getHeight() > 0);
        share.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theReportSheetListsTheServedReasonsThenOther() throws Exception {
        BackEnd.start();
        open().findViewById(R.id.btn_report).performClick();
        // The sheet is polled for because it may appear only after the report reasons have been
        // loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveReportDialog);
        ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.tag_evaluate);
        StringBuilder shown = new StringBuilder();
        // Joins each reason's text with a trailing bar, so the order and the single trailing 其他
        // are compared as one string.
        for (int i = 0; i < reasons.getChildCount(); i++) {
            shown.append(((TextView) reasons.getChildAt(i)).getText()).append('|');
        }
        // the sheet adds 其他 after the served reasons, once
        assertEquals("画面不清晰|内容不实|其他|", shown.toString());
    }

    @Test
    public void outsideWorkingHoursTheRestNoticeTakesThePlayersPlace() throws Exception {
        // Copies the live detail data of the stub server's data folder into a temporary folder,
        // with workTime switched from true to false.
        File data = folder.newFolder("api-data");
        File detail = new File(data, "app/live-site/detail.json");
        detail.getParentFile().mkdirs();
        String live = new String(Files.readAllBytes(ApiStubServer.findDataDir().toPath().resolve("app/live-site/detail.json")), StandardCharsets.UTF_8);
        // The replace matches the exact text "workTime": true with one space. Data written any
        // other way would be left unchanged.
        Files.write(detail.toPath(), live.replace("\"workTime\": true", "\"workTime\": false").getBytes(StandardCharsets.UTF_8));
        ApiStubServer server = new ApiStubServer(data);
        // Sets the new server's address as base URL and initialises RetrofitFactory again, so the
        // page's requests go to the altered data.
        AppConfigStore.setBaseUrl(server.start());
        RetrofitFactory.init(null);
        try {
            LiveDetailActivity activity = open();
            assertTrue(activity.findViewById(R.id.video_nonwork_layout).isShown());
            assertEquals("工人休息中", ((TextView) activity.findViewById(R.id.video_nonwork_title)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.player_container).getVisibility());
        } finally {
            // Shuts the stub server and starts the shared back end again for the tests that
            // follow.
            server.shutdown();
            BackEnd.start();
        }
    }
}
