/*
 * Checks the runner's Flutter pages on the warm engine that FlutterEngineCache keeps under a fixed
 * id. The activity test installs a navigator that records opened pages and builds
 * RunnerFlutterActivity with an initial route. It then plays Dart: it reads the route, opens a
 * page for a result, feeds that result back through onActivityResult, closes the page with a
 * result and sends an unknown method. The fragment test checks the lifecycle calls a
 * RunnerFlutterFragment sends while another fragment covers it and back pops it.
 */
package com.ke.flutterrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ke.flutterrunner.app.RunnerFlutterActivity;
import com.ke.flutterrunner.app.RunnerFlutterFragment;
import com.ke.flutterrunner.util.PageNavigator;
import com.ke.flutterrunner.util.RunnerBootstrap;
import com.ke.flutterrunner.util.RunnerConfigBuilder;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RunnerFlutterActivityTest {

    /**
     * Records success or error as one value and notImplemented as a flag, so an outcome can be
     * read right after the call or later, once a held reply completes.
     */
    static class Reply implements MethodChannel.Result {
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            value = "error:" + code;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    @After
    public void tearDown() {
        // The cache is static, so clearing it keeps the engine from this test out of the next one.
        FlutterEngineCache.getInstance().clear();
    }

    @Test
    public void pageOpensOnTheWarmEngineAndTheRunnerChannelOpensAPageForAResultAndClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start sets up the runner with its own navigator once the main thread is idle:
        // before this test's.
        ShadowLooper.idleMainLooper();
        final List<String> opened = new ArrayList<>();
        // The recording navigator writes pageName#requestCode for activity opens and
        // fragment:pageName for fragment opens, so the list shows which path and which code were
        // used.
        RunnerBootstrap.start(new RunnerConfigBuilder(app, new PageNavigator() {
            @Override
            public void navigate(Context context, String pageName, Map<String, Object> params, int requestCode) {
                opened.add(pageName + "#" + requestCode);
            }

            @Override
            public void navigate(Fragment fragment, String pageName, Map<String, Object> params, int requestCode) {
                opened.add("fragment:" + pageName);
            }
        }).setNeedsEngineInit(true));

        RunnerFlutterActivity activity = Robolectric.buildActivity(RunnerFlutterActivity.class,
                new Intent(app, RunnerFlutterActivity.class).putExtra("initial_route", "/home")).setup().get();
        // The activity runs on the cached engine, so the Dart side is reached through the cache
        // rather than through the activity.
        DartExecutor dart = FlutterEngineCache.getInstance().get("default_cached_engine_id").getDartExecutor();

        // The first message the runner sends to Dart is onCreate, carrying this activity's
        // uniqueId.
        MethodCall created = (MethodCall) dart.getMessagesSentToDart("flutter_runner").get(0);
        assertEquals("onCreate", created.method);
        assertEquals(activity.uniqueId(), created.argument("uniqueId"));

        Reply route = new Reply();
        dart.invokeMethodFromDart("flutter_runner", "initialRoute", null, route);
        assertEquals("/home", route.value);

        Map<String, Object> urlParams = new HashMap<>();
        // The "_requestCode_" entry becomes the navigator's request code, so the open is recorded
        // as decorate/aboutus#7.
        urlParams.put("_requestCode_", 7);
        Map<String, Object> exts = new HashMap<>();
        // uniqueId names the page doing the opening, which is the activity whose onActivityResult
        // delivers the answer.
        exts.put("uniqueId", activity.uniqueId());
        Map<String, Object> open = new HashMap<>();
        open.put("url", "decorate/aboutus");
        open.put("urlParams", urlParams);
        open.put("exts", exts);
        Reply pageResult = new Reply();
        dart.invokeMethodFromDart("flutter_runner", "openPage", open, pageResult);
        assertEquals("[decorate/aboutus#7]", opened.toString());

        // Request code 7 matches the open above. The intent's extras therefore complete pageResult
        // as a map, with the result code added under "_resultCode_".
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("picked", "v"));
        Map<?, ?> delivered = (Map<?, ?>) pageResult.value;
        assertEquals("v", delivered.get("picked"));
        assertEquals(Activity.RESULT_OK, delivered.get("_resultCode_"));

        Map<String, Object> back = new HashMap<>();
        back.put("answer", "42");
        Map<String, Object> close = new HashMap<>();
        close.put("uniqueId", activity.uniqueId());
        // The map under result becomes the extras of the result intent. closePage answers true,
        // finishes the activity and sets RESULT_OK.
        close.put("result", back);
        Reply closed = new Reply();
        dart.invokeMethodFromDart("flutter_runner", "closePage", close, closed);
        assertEquals(true, closed.value);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("answer"));

        Reply unknown = new Reply();
        dart.invokeMethodFromDart("flutter_runner", "noSuchMethod", null, unknown);
        // An unknown method reaches notImplemented rather than success or error.
        assertTrue(unknown.notImplemented);
    }

    @Test
    public void pageInAFragmentStaysOpenWhileAnotherFragmentIsShownOverItAndBackReturnsToIt() {
        // the app's start sets up the runner and its warm engine once the main thread is idle
        ShadowLooper.idleMainLooper();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RunnerFlutterFragment page = new RunnerFlutterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();

        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        // commit only schedules the replace, and executing pending transactions applies it before
        // the back stack is popped.
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();

        // Messages are filtered by this page's uniqueId so that only its own calls are compared.
        List<String> sent = new ArrayList<>();
        for (Object message : dart.getMessagesSentToDart("flutter_runner")) {
            if (page.uniqueId().equals(((MethodCall) message).argument("uniqueId"))) {
                sent.add(((MethodCall) message).method);
            }
        }
        // onCreate and onResume are sent when the page is added, nothing while it is covered, and
        // a second onResume when back returns to it. No onPause or onDestroy reaches Dart for this
        // page.
        assertEquals("[onCreate, onResume, onResume]", sent.toString());
        assertTrue(page.isVisible());
    }
}
