package com.cydetec.jinggong.sdk.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.BackEnd;

/** The app's start: the launcher splash, its consent dialog, and the way on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackEnd.start();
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

    @Test
    public void consentAcceptedLeadsToTheMainScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AuthorizeDialog && consent.isShowing());

        tap(consent.findViewById(R.id.btn_ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(AppConfigStore.isInitApp());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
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
}
