/*
 * Opens FlutterPageActivity through the app's router, builds it from the intent that was started,
 * and checks that back finishes it. It also checks that a login call from Dart is answered only
 * after login succeeds, and that a smart home event posted on the event bus reaches Dart once the
 * main looper idles. Two more tests host FlutterContinerFragment in a plain FragmentActivity. They
 * check that a hidden fragment's native view detaches when the screen is destroyed, and that a
 * fragment added hidden sends inactive then resumed when shown.
 */
package com.ke.flutter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cydetec.router2.Router;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.SmartHomeActionEvent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/**
 * The Flutter page opens by its route and back closes it; the app's plugin answers the Dart side's
 * login call once the login succeeds, and smart home actions reach the Dart side's event stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class FlutterPageActivityTest {

    @Test
    public void backOnAPageWithOneRouteClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start sets up the runner once the main thread is idle
        ShadowLooper.idleMainLooper();
        // the mine tab's 意见反馈 opens this page
        assertTrue(Router.create("beikejinggong://flutter/page").with("flutter_url", "beikejinggong://decorate/feedback").navigate(app));
        // getNextStartedActivity hands back the intent the router started, so the page is built
        // with whatever the router put in it.
        FlutterPageActivity page = Robolectric.buildActivity(FlutterPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With one route in the page, back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageOpensByItsRouteAndThePluginAnswersTheLoginCallAndTheEventStreamGetsActions() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.create("beikejinggong://flutter/page").with("flutter_url", "jg/home").navigate(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterPageActivity.class.getName(), intent.getComponent().getClassName());
        FlutterPageActivity page = Robolectric.buildActivity(FlutterPageActivity.class, intent).setup().get();
        // Calls are sent on the engine the page created, so the plugins registered on it answer
        // them.
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();

        final Object[] reply = {"no reply"};
        dart.invokeMethodFromDart("flutter_jg_plugin", "beikejinggong://method/openlogin", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error " + code;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        // The plugin holds the reply while login is pending, so the sentinel is still there.
        assertEquals("no reply", reply[0]);
        // what the login screen reports once the user has logged in
        LoginManager.getInstance().notifyLoginSuccess();
        // The reply arrives within notifyLoginSuccess itself, since no looper idling happens in
        // between.
        assertEquals("success", reply[0]);

        // Listening on the event channel starts the stream; the reply to the listen call is
        // ignored.
        dart.invokeMethodFromDart("smart_home_event_channel", "listen", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        EventBusTool.post(new SmartHomeActionEvent("beikejinggong://smarthome/device?id=d1"));
        // The event is checked only after the main looper has run what the post queued.
        ShadowLooper.idleMainLooper();
        List<Object> events = dart.getMessagesSentToDart("smart_home_event_channel");
        // Each message sent to Dart on this channel is recorded as an Object array, and the first
        // one holds the action URL.
        assertEquals(Arrays.toString((Object[]) events.get(0)), "[beikejinggong://smarthome/device?id=d1]");
    }

    @Test
    public void flutterViewOfAHiddenContainerFragmentIsReleasedWhenItsScreenCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FlutterContinerFragment tab = new FlutterContinerFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // another tab is in front when the screen closes
        screen.get().getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        // Hiding the fragment leaves its native view attached.
        assertTrue(tab.getFlutterView().getFlutterNativeView().isAttached());

        // Takes the screen through pause and stop to destroy, in lifecycle order, with the
        // fragment still hidden.
        screen.pause().stop().destroy();

        // Destroying the host detaches the native view even though the fragment never became
        // visible again.
        assertFalse(tab.getFlutterView().getFlutterNativeView().isAttached());
    }

    @Test
    public void flutterViewOfAContainerFragmentAddedHiddenIsResumedWhenItIsShown() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FlutterContinerFragment tab = new FlutterContinerFragment();
        // the tab is added behind the one in front and shown when the user picks it
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        screen.get().getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        List<Object> states = tab.getFlutterView().getFlutterNativeView().getDartExecutor().getMessagesSentToDart("flutter/lifecycle");
        // The list must be exactly these two states, in this order: inactive first, then resumed
        // after the show.
        assertEquals(Arrays.asList("AppLifecycleState.inactive", "AppLifecycleState.resumed"), states);
    }
}
