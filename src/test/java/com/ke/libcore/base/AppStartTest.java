package com.ke.libcore.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Application starts: the engine gets the app's values, and the start runs its init. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AppStartTest {

    @Test
    public void theApplicationStartsTheEngineAndTracksTheScreenInFront() {
        assertSame(MyApplication.getInstance(), EngineApplication.getInstance());
        assertEquals("beikejinggong://", AppConfig.getCurrentSchemaFull());
        assertEquals("jinggong", AppConfig.getCurrentAppTag());
        assertTrue(com.ke.libcore.base.AppInitializer.isInitialized());

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(screen, PopupActivityTracker.getInstance().getTopActivity());
    }
}
