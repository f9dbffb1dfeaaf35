/*
 * Tests the dig upload client's cycle of storing an event and then uploading it, against a
 * MockWebServer. Each post stores one event with its params and waits for the store callback. It
 * then advances the main looper by the upload delay so the scheduled upload runs; the server's
 * queued answer decides whether that batch is kept. The test fails the first upload with a 500. It
 * then checks that the second upload carries both batches in posting order with the dig policy,
 * the event ids and names, and the udid, and that no third request follows.
 */
package com.cydetec.common.dig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cydetec.common.utils.ContextHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
// The upload queue, its 10 s timer and the screens' shared client (DigReporter) are static for the
// whole sandbox, and a screen test ends before its page events are sent (the timer is dropped with
// its looper): this test gets classes of its own (its own sandbox).
@Config(instrumentedPackages = "com.cydetec.common.dig")
public class DigHomeSendApiClientTest {

    private MockWebServer server;
    private DigHomeSendApiClient client;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
        server = new MockWebServer();
        server.start();
        final String url = server.url("/dig/upload").toString();
        // The config's server type is the full upload URL here; logcat printing is turned off.
        client = new DigHomeSendApiClient(app, Collections.<Interceptor>emptyList(), new DigConfig() {
            public String getServerType() {
                return url;
            }

            public boolean isPrintLogCat() {
                return false;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eventIsStoredThenUploadedWithItsParamsAndKeptWhileTheServerFails() throws Exception {
        // MockWebServer serves queued answers in order, so the first upload gets a 500 and the
        // next one gets a 200.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200));

        post("10086", "click", "u-1");
        // This only proves that the first upload was attempted; its 500 must leave the batch
        // stored for the retry below.
        RecordedRequest failed = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(failed);

        post("10087", "show", "u-1");
        // This is the upload scheduled by the second post; because the failed batch was kept, its
        // body holds two list entries.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);

        assertEquals("POST", sent.getMethod());
        // The body is a JSON object with a numeric policy and a list with one entry per post, each
        // entry holding an events array and a params object.
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals(DigUtils.UPLOAD_POLICY_DIG, body.get("policy").getAsInt());
        JsonArray list = body.getAsJsonArray("list");
        assertEquals("the failed batch is sent again with the new one", 2, list.size());
        JsonObject first = list.get(0).getAsJsonObject();
        // List order follows post order: the kept 10086 batch comes first and the new 10087 batch
        // second.
        assertEquals("10086", first.getAsJsonArray("events").get(0).getAsJsonObject().get("evt").getAsString());
        assertEquals("click", first.getAsJsonArray("events").get(0).getAsJsonObject().get("event").getAsString());
        // The udid set through setUdid is serialized under the key mUdid.
        assertEquals("u-1", first.getAsJsonObject("params").get("mUdid").getAsString());
        assertEquals("10087", list.get(1).getAsJsonObject().getAsJsonArray("events").get(0).getAsJsonObject().get("evt").getAsString());
        // This short wait must time out: after the 200 no batch is left, so no further upload may
        // be made.
        assertNull("nothing left to send", server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    /**
     * Builds one event and its params, posts them, and blocks until success, which marks the event
     * as stored. error is left empty, so a failed store shows up only as the latch timing out.
     */
    private void post(String evt, String event, String udid) throws InterruptedException {
        DigPostItemData item = new DigPostItemData();
        item.setEventId(evt);
        item.event = event;
        DigParams params = new DigParams();
        params.setUdid(udid);
        final CountDownLatch stored = new CountDownLatch(1);
        client.postMethod(Collections.singletonList(item), new DigCallBack() {
            public void success() {
                stored.countDown();
            }

            public void error(Throwable e) {
            }
        }, params);
        assertTrue(stored.await(5, TimeUnit.SECONDS));
        // The upload is scheduled 10 s after the post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
