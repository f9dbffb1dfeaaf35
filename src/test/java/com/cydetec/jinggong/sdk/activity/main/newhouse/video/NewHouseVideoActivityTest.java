/*
 * Robolectric tests of the process video screen, run against the stub back end or a stub without
 * video info. The first test reaches the screen through the router. It checks that the player
 * takes the video URL from the back end's answer, and then works through the first-visit hint and
 * the back arrow. The second test builds the screen straight from an intent and checks that the
 * praise and share taps still work without video info. Each test releases every Jzvd video
 * afterwards.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.Router;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareDialog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiStubServer;
import cn.jzvd.Jzvd;
import start.BackEnd;

/** A new-house process video (route decorate/newhouse/video/detail): its top bar over the player, which plays the video the back end names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseVideoActivityTest {

    @After
    public void tearDown() {
        // Releases every Jzvd player after each test, so none carries over into the next test's
        // screen.
        Jzvd.releaseAllVideos();
    }

    @Test
    public void theVideoOpensUnderItsTopBarAndPlaysWhatTheBackEndNames() throws Exception {
        BackEnd.start();
        // Routing turns the link into an intent rather than starting the screen; the intent is
        // then read back and used to build the activity.
        Router.create("beikejinggong://decorate/newhouse/video/detail?videoId=v1&linkUrl=http://127.0.0.1/video/v1.mp4").navigate(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity video = Robolectric.buildActivity(NewHouseVideoActivity.class, intent).setup().get();
        TextView praise = video.findViewById(R.id.zan);
        // Polls up to 100 times at 20 ms for the praise count, which is set only once the detail
        // answer is bound.
        for (int i = 0; i < 100 && praise.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("12", praise.getText().toString());
        // the top bar sits in TopView's frame, moved below the status bar
        assertTrue(video.findViewById(R.id.layout_top).getLayoutParams() instanceof FrameLayout.LayoutParams);
        JzvdStdWrapperPlayer player = video.findViewById(R.id.jz_video);
        // The route's linkUrl ends in v1.mp4, yet the player holds the back end's newhome_1.mp4,
        // so the answer's URL wins over the route's.
        assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("/video/newhome_1.mp4"));
        assertTrue(player.getHeight() > 0);

        // the first visit's hint closes with its button
        Dialog hint = ShadowDialog.getLatestDialog();
        TextView ok = hint.findViewById(R.id.confirm);
        assertEquals("知道了", ok.getText().toString());
        ok.performClick();
        assertFalse(hint.isShowing());

        View back = video.findViewById(R.id.arrow_back);
        // A zero-sized back arrow could not be reached by a finger, so its size is checked before
        // the tap.
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        // The back arrow finishes the activity.
        assertTrue(video.isFinishing());
    }

    @Test
    public void aDetailWithoutItsVideoStillTakesThePraiseAndShareTaps() throws Exception {
        BackEnd.start();
        // a back end whose video detail has its share but no video info
        ApiStubServer noVideo = new ApiStubServer(new File(NewHouseVideoActivityTest.class.getResource("/apistub/video-without-info").toURI()));
        AppConfigStore.setBaseUrl(noVideo.start());
        RetrofitFactory.init(null);
        // The screen is built straight from an intent here, with only a video id and no link URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseVideoActivity.class).putExtra("videoId", "v2");
        Activity video = Robolectric.buildActivity(NewHouseVideoActivity.class, intent).setup().get();
        TextView praise = video.findViewById(R.id.zan);
        for (int i = 0; i < 100 && praise.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The praise count still arrives, which shows the rest of the detail is bound without
        // video info.
        assertEquals("7", praise.getText().toString());

        // The praise tap has no check of its own; it has to get through without an exception
        // before the share tap.
        video.findViewById(R.id.iv_zan).performClick();
        video.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // The stub is stopped and the usual back end started again.
        noVideo.shutdown();
        BackEnd.start();
    }
}
