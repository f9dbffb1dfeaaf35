/*
 * Checks that each of the three live states shows the right one of the tag's two inner views, on a
 * tag created straight from the application context with no activity. Live shows the live layout,
 * replay shows the replay text, and the no-live state hides both.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A site's live tag on the map card and lists: live, replay, or nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class LiveSiteTagViewTest {

    @Test
    public void liveShowsTheLiveTagReplayTheReplayTextOtherwiseNothing() {
        // A view from the application context is enough, since only visibilities are read and
        // nothing is laid out.
        LiveSiteTagView tag = new LiveSiteTagView(RuntimeEnvironment.getApplication());
        View live = tag.findViewById(R.id.live_site_layout);
        View replay = tag.findViewById(R.id.replay_site_tv);

        tag.setLiveStatus(LiveSiteTagView.LIVE_STATUS_LIVE);
        assertEquals(View.VISIBLE, live.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());

        tag.setLiveStatus(LiveSiteTagView.LIVE_STATUS_REPLAY);
        assertEquals(View.GONE, live.getVisibility());
        assertEquals(View.VISIBLE, replay.getVisibility());

        // The states run in this order, so this step also proves the no-live state hides the
        // replay view that the step before had shown.
        tag.setLiveStatus(LiveSiteTagView.LIVE_STATUS_NO);
        assertEquals(View.GONE, live.getVisibility());
        assertEquals(View.GONE, replay.getVisibility());
    }
}
