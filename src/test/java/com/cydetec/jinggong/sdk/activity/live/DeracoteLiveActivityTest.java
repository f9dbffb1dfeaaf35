package com.cydetec.jinggong.sdk.activity.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.activity.VideoDetailActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's live room (route decorate/liveroom/watcher) hands the live module the app's sign-in,
 * tracking and routing, and lets the room's floating window show over every page but the video
 * detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class DeracoteLiveActivityTest {

    @Test
    public void givesTheLiveModuleTheAppsHooks() {
        Robolectric.buildActivity(DeracoteLiveActivity.class).get();
        DecorateCallBackManager hooks = DecorateCallBackManager.getInstance();
        assertTrue(hooks.getLoginStatusListener() instanceof JingGongLoginStatusLisenter);
        assertTrue(hooks.getEventCallback() instanceof LiveEvent);
        assertTrue(hooks.getRouterMethod() instanceof LiveRouterMethod);
        // signed out, the room asks the app to sign in
        assertFalse(hooks.getLoginStatusListener().isLogin());

        Activity videoDetail = Robolectric.buildActivity(VideoDetailActivity.class).get();
        Activity other = Robolectric.buildActivity(Activity.class).get();
        assertFalse(hooks.checkShowFloting(videoDetail));
        assertTrue(hooks.checkShowFloting(other));
    }
}
