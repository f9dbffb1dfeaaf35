/*
 * Sends method calls to the plugins the app registers as if they came from Dart, through an engine
 * attached to a Robolectric activity, and checks each answer. The call helper folds every outcome
 * into one comparable value, and args builds the argument maps. One test counts the requests
 * recorded by BackEnd to see a dig event uploaded. Another points RetrofitClient at a local mock
 * server to check the network plugin's answers.
 */
package com.ke.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cydetec.httpservice.RetrofitClient;
import com.cydetec.httpservice.common.AbstractDependency;
import com.cydetec.httpservice.common.HttpServiceHolder;
import com.cydetec.httpservice.config.AppPreferenceConfig;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import start.BackEnd;

/** The plugins the app registers answer calls that come on their channels. */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    private final MockWebServer server = new MockWebServer();
    private DartExecutor dart;
    /**
     * Read when the test instance is built, before any test runs, so tearDown can put it back
     * after the network test initialises RetrofitClient with its own config.
     */
    private final AppPreferenceConfig appConfigBefore = RetrofitClient.mAppConfig;

    @Before
    public void setUp() throws Exception {
        BackEnd.start();
        server.start(0);
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(activity);
        dart = engine.getDartExecutor();
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.mAppConfig = appConfigBefore;
        server.shutdown();
    }

    private Object call(String channel, String method, Object args) throws Exception {
        // A sentinel meaning no answer yet. success, error and notImplemented each overwrite it,
        // so a success with null can be told apart from no reply.
        final Object[] reply = {"no reply"};
        dart.invokeMethodFromDart(channel, method, args, new MethodChannel.Result() {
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
        // Idles the main looper and sleeps 10 ms in turn, for up to 300 rounds or about three
        // seconds, so answers posted to the looper or given from other threads are picked up. If
        // nothing comes, the sentinel itself is returned.
        for (int i = 0; i < 300 && "no reply".equals(reply[0]); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return reply[0];
    }

    /**
     * Pairs alternating arguments into a map, so args("event", "click") gives {event=click}. Keys
     * must be Strings and the count even, or the cast or the index throws.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void digRouterReportLogAndPhonePluginsAnswer() throws Exception {
        assertEquals("ok", call("flutter_dig_plugin", "init", null));
        // Without an "evt" key the plugin answers success with the string "error". It is not an
        // error callback, which would read "error " plus a code; the later dig test adds "evt" and
        // gets "ok".
        assertEquals("error", call("flutter_dig_plugin", "postStatistics", args("event", "click")));
        assertEquals("not implemented", call("flutter_dig_plugin", "noSuchMethod", null));

        assertEquals(false, call("prirevio_flutter_router_plugin", "openPage", args("url", "beikejinggong://no/such/page")));

        Map<String, Object> info = args("sortType", "1", "eventName", "tap", "tag", "home", "message", "m", "userInfo", "u");
        assertEquals(true, call("flutter_custom_report", "reportCustomEvent", args("customReportInfo", info)));
        assertEquals("not implemented", call("flutter_log_collect", "flush", null));

        Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086"));
        assertEquals(false, call("flutter_phone_plugin", "canLaunchPhone", args("phoneNumber", "10086")));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        // Until a dialer is registered for exactly this tel: intent, nothing resolves it and the
        // call answers false. After registering it, the same call answers true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
        assertEquals(true, call("flutter_phone_plugin", "canLaunchPhone", args("phoneNumber", "10086")));
    }

    @Test
    public void dartCallsThatAwaitAnAnswerGetOne() throws Exception {
        // A null here is a real success with no value, since a missing reply would return the
        // sentinel string.
        assertEquals(null, call("flutter_log_collect", "logData", args("online", false, "level", 1, "type", 1,
                "subType", "flutter_page", "data", args("logDesc", "tap"))));
        assertEquals("error NO_PHONE_NUMBER", call("flutter_phone_plugin", "launchPhone", null));
        assertEquals(null, call("flutter_runner", "onPageStart", null));
        assertEquals(null, call("prirevio_flutter_router_plugin", "closePage", null));
    }

    @Test
    // Classes of its own: the dig upload timer and queue are static, and a screen test that ends
    // before its timer fires leaves it set for the rest of a sandbox.
    @Config(instrumentedPackages = {"com.cydetec.common.dig", "com.ke.flutter"})
    public void aDigEventFromFlutterIsAnsweredAndUploadedToTheAppsStatsServer() throws Exception {
        // Only requests recorded from this index on are searched, so uploads from earlier tests in
        // the sandbox do not count.
        int from = BackEnd.requests().size();
        assertEquals("ok", call("flutter_dig_plugin", "postStatistics", args("evt", "10086", "event", "click")));
        // The upload goes 10 s after the post.
        for (int i = 0; i < 100 && !BackEnd.requests().subList(from, BackEnd.requests().size()).contains("POST /v1/dig/event"); i++) {
            Thread.sleep(50);
            // Moving the main looper clock forward ten seconds runs the delayed upload, and the
            // sleep gives the request time to reach BackEnd. This repeats for at most 100 rounds.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        assertTrue(BackEnd.requests().subList(from, BackEnd.requests().size()).contains("POST /v1/dig/event"));
    }

    @Test
    public void networkPluginFetchesThroughTheServiceOfItsBizCode() throws Exception {
        // The "test" config builds Retrofit against the mock server with a Gson converter, so the
        // plugin's fetches land there.
        RetrofitClient.init(new AppPreferenceConfig().addConfig(new AppPreferenceConfig.IPreferenceConfig() {
            @Override
            public String getKey() {
                return "test";
            }

            @Override
            public void interceptor(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
                retrofitBuilder.baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
                        .client(clientBuilder.build());
            }
        }));
        HttpServiceHolder.registerHttpService("platc", new AbstractDependency() {
        });
        server.enqueue(new MockResponse().setBody("{\"list\":[1,2]}"));
        server.enqueue(new MockResponse().setResponseCode(404));

        // The response text is wrapped as a string under data with code 0, hence the escaped
        // quotes.
        assertEquals("{\"code\":0,\"data\":\"{\\\"list\\\":[1,2]}\"}",
                call("platc_network_plugin", "rawGet", args("bizCode", "platc", "path", "api/cases", "params", args("page", 1))));
        // The path is resolved against the server root and params become the query string:
        // api/cases with page 1 gives /api/cases?page=1.
        assertEquals("/api/cases?page=1", server.takeRequest().getPath());
        // The 404 queued second is answered as a success carrying code -1, with the status in the
        // message, rather than through the error callback.
        assertEquals("{\"code\":-1,\"message\":\"http error [404]\"}",
                call("platc_network_plugin", "rawPost", args("bizCode", "platc", "path", "api/cases")));
    }
}
