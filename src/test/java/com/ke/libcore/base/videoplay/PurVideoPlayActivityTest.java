/*
 * Builds PurVideoPlayActivity from intents carrying a videoUrl or a videoId and inspects its
 * JzvdStdWrapperPlayer. setUp registers URL with ShadowMediaPlayer so preparing it succeeds.
 * tearDown releases all Jzvd videos, whose state outlives each test, and turns event uploads back
 * on. The id-based tests use BackEnd to serve the video's detail, and the last one swaps in its
 * own ApiStubServer to make the detail fail first and succeed on retry. Playback is awaited by
 * pumping the main looper between short sleeps.
 */
package com.ke.libcore.base.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.R;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.videoplay.activity.PurVideoPlayActivity;
import com.ke.libcore.base.videoplay.player.JZMediaExo;
import com.ke.libcore.base.videoplay.player.JZMediaIjk;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import apistub.ApiStubServer;
import cn.jzvd.Jzvd;
import start.BackEnd;

/** Video play (route decorate/video/play): the screen plays the video it is given, and offers to load again a video it could not fetch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PurVideoPlayActivityTest {
    /**
     * This is the only URL setUp registers, so other sources in these tests either rely on the
     * served video or are made to fail.
     */
    private static final String URL = "http://127.0.0.1/video/42.mp4";
    /**
     * The folder is made fresh for each test and removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        DigEvent.isDigEnable = false;
        // A 60 s duration with zero preparation delay lets this source reach preparing or playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        Jzvd.releaseAllVideos();
        DigEvent.isDigEnable = true;
    }

    @Test
    public void aGivenVideoUrlIsLoadedAndPlayed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurVideoPlayActivity.class).putExtra("videoUrl", URL);
        PurVideoPlayActivity activity = Robolectric.buildActivity(PurVideoPlayActivity.class, intent).setup().get();
        JzvdStdWrapperPlayer player = activity.findViewById(R.id.jz_video);

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(URL, String.valueOf(player.jzDataSource.getCurrentUrl()));
        // JZMediaExo is the engine a working video starts on.
        assertEquals(JZMediaExo.class, player.mediaInterfaceClass);
        // Started and not failed: preparing on the player's own thread, or playing.
        assertTrue("state " + player.state, player.state == Jzvd.STATE_PREPARING || player.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void aVideoGivenByItsIdPlaysTheServedVideo() throws Exception {
        BackEnd.start();
        // With only an id, the screen must fetch the video's URL before playing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurVideoPlayActivity.class).putExtra("videoId", "v1");
        PurVideoPlayActivity activity = Robolectric.buildActivity(PurVideoPlayActivity.class, intent).setup().get();
        JzvdStdWrapperPlayer player = activity.findViewById(R.id.jz_video);

        // no media is registered for the served URL: the start's media engine knows any source
        for (int i = 0; i < 100 && player.state != Jzvd.STATE_PLAYING; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("/video/video_0.mp4"));
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }

    @Test
    public void aVideoThatFailsIsTriedOnceMoreOnTheOtherEngineThenShowsTheError() {
        String broken = "http://127.0.0.1/video/broken.mp4";
        // ShadowMediaPlayer throws this IOException when the broken source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new java.io.IOException("unreachable"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurVideoPlayActivity.class).putExtra("videoUrl", broken);
        PurVideoPlayActivity activity = Robolectric.buildActivity(PurVideoPlayActivity.class, intent).setup().get();
        JzvdStdWrapperPlayer player = activity.findViewById(R.id.jz_video);

        shadowOf(Looper.getMainLooper()).idle();

        // After the failure the player has moved to JZMediaIjk. Failing there too, it stops in
        // STATE_ERROR with its retry layout visible.
        assertEquals(JZMediaIjk.class, player.mediaInterfaceClass);
        assertEquals(Jzvd.STATE_ERROR, player.state);
        assertEquals(android.view.View.VISIBLE, player.mRetryLayout.getVisibility());
    }

    @Test
    public void thePlayerFillsTheScreenUnderItsBackArrowWhichCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurVideoPlayActivity.class).putExtra("videoUrl", URL);
        PurVideoPlayActivity activity = Robolectric.buildActivity(PurVideoPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View content = activity.findViewById(android.R.id.content);
        android.view.View player = activity.findViewById(R.id.jz_video);
        // A player as tall as the content view fills the screen, and the mask view is hidden.
        assertEquals(content.getHeight(), player.getHeight());
        assertTrue(player.getHeight() > 0);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.layout_mask).getVisibility());
        android.view.View back = activity.findViewById(R.id.arrow_back);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoWhoseDetailFailsOffersToLoadAgainWhichPlaysIt() throws Exception {
        BackEnd.start();
        File data = folder.newFolder("api-data");
        // The file's path under the data folder mirrors the detail API's path, so the stub serves
        // it for that request.
        File detail = new File(data, "app/single-video/detail.json");
        detail.getParentFile().mkdirs();
        // Code 5000 with null data makes the detail call fail.
        Files.write(detail.toPath(), "{\"code\": 5000, \"message\": \"busy\", \"request_id\": \"apistub\", \"data\": null}".getBytes("UTF-8"));
        ApiStubServer server = new ApiStubServer(data);
        // server.start returns the base URL, which is set before the factory is re-initialised.
        AppConfigStore.setBaseUrl(server.start());
        RetrofitFactory.init(null);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurVideoPlayActivity.class).putExtra("videoId", "v1");
            PurVideoPlayActivity activity = Robolectric.buildActivity(PurVideoPlayActivity.class, intent).setup().get();
            TextView retry = activity.findViewById(R.id.retry_btn);
            // Polls until the retry button is shown or about 5 s have passed.
            for (int i = 0; i < 100 && !retry.isShown(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(retry.isShown() && retry.getWidth() > 0 && retry.getHeight() > 0);
            assertEquals("重新加载", retry.getText().toString());

            // The stock detail file overwrites the failing one before the retry click. The test
            // relies on the stub reading the file again for the retry request.
            Files.copy(ApiStubServer.findDataDir().toPath().resolve("app/single-video/detail.json"), detail.toPath(), StandardCopyOption.REPLACE_EXISTING);
            retry.performClick();
            JzvdStdWrapperPlayer player = activity.findViewById(R.id.jz_video);
            for (int i = 0; i < 100 && player.state != Jzvd.STATE_PLAYING; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Jzvd.STATE_PLAYING, player.state);
        } finally {
            // Runs even when an assert fails: the stub stops and BackEnd.start runs again, so
            // later tests are not left on this test's server.
            server.shutdown();
            BackEnd.start();
        }
    }
}
