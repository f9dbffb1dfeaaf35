package com.cydetec.jinggong.sdk.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import start.BackEnd;

/** The app's start: the launcher splash, its consent dialog, and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackEnd.start();
        // A first launch: the store keeps "not the first launch" for the rest of a process once
        // read, so each test starts as a new process would.
        java.lang.reflect.Field first = AppConfigStore.class.getDeclaredField("isFirst");
        first.setAccessible(true);
        first.setBoolean(null, true);
        AppConfigStore.setInitApp(true);
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The user allows what the app asks for: a device grants only the permissions its manifest requests. */
    private void grant() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void consentAcceptedLeadsToTheMainScreen() throws Exception {
        grant();
        SplashActivity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AuthorizeDialog && consent.isShowing());

        tap(consent.findViewById(R.id.btn_ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(AppConfigStore.isInitApp());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // With the consent the app loads its global config (the start left it while none was given).
        for (int i = 0; i < 100 && GlobalConfigManager.getInstance().getCachedConfig() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(GlobalConfigManager.getInstance().isMmallProductSearchTabEnabled());
    }

    @Test
    public void consentDeclinedClosesTheSplash() {
        SplashActivity splash = launch();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(splash.isFinishing());
        assertTrue(AppConfigStore.isInitApp());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private String nextScreen(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** An ad shown from 100 s before now to 100 s after it, with a one-byte picture saved for it. */
    private SplashConfigBean adWithItsPictureSaved(long now) throws Exception {
        File image = StorageUtil.getSplashImageFile(app);
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(1);
        }
        SplashConfigBean ad = new SplashConfigBean();
        ad.beginTime = now - 100;
        ad.endTime = now + 100;
        return ad;
    }

    @Test
    public void aCachedSplashAdOpensOnlyWithinItsTimeWindow() throws Exception {
        AppConfigStore.setInitApp(false);
        grant();
        long now = System.currentTimeMillis() / 1000;
        SplashConfigBean ad = adWithItsPictureSaved(now);
        AppConfigStore.setSplashConfigBean(ad);
        AppConfigStore.setSplashConfigLoaded(true);
        assertEquals(SplashConfigActivity.class.getName(), nextScreen(launch()));

        // Once the window has passed, the main screen opens and the cached ad is dropped.
        ad.endTime = now - 1;
        AppConfigStore.setSplashConfigBean(ad);
        assertEquals(MainActivity.class.getName(), nextScreen(launch()));
        assertFalse(AppConfigStore.isSplashConfigLoaded());
    }

    @Test
    public void theAdCountsDownAndClosesWhenItsPictureFailsToLoad() throws Exception {
        AppConfigStore.setInitApp(false);
        grant();
        // The saved picture is one byte, which a device's decoder does not read; nor does the one here.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        long now = System.currentTimeMillis() / 1000;
        SplashConfigBean ad = adWithItsPictureSaved(now);
        ad.showTime = 1;
        AppConfigStore.setSplashConfigBean(ad);
        AppConfigStore.setSplashConfigLoaded(true);
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The shown window gets the focus, as on a device; the screen loads its picture then.
        SplashConfigActivity screen = Robolectric.buildActivity(SplashConfigActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().windowFocusChanged(true).get();

        TextView skip = screen.findViewById(R.id.skip_btn);
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(skip.getText().toString().endsWith("跳过"));
        assertTrue(screen.isFinishing());
    }
}
