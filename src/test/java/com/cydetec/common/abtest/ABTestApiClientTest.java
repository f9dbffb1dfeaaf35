/*
 * Tests the A/B test client end to end against a local MockWebServer. setUp registers a static
 * callback that stores either the flags map or the failure in results and then releases a one-shot
 * latch. Each test queues one canned JSON answer, calls init with a config that points at the
 * server, and waits on the latch before it asserts. The first test checks the query parameters
 * sent and the flags parsed, read both through the static getter and through the callback. The
 * second test checks that a nonzero errno arrives as an IOException that names the code.
 */
package com.cydetec.common.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ABTestApiClientTest {

    private MockWebServer server;
    private Application app;
    /**
     * Both callback branches write here, so index 0 holds whichever outcome arrived first; a test
     * reads it only after the latch has opened.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * The count is one, so a test waits only for the first answer; a second callback would go
     * unobserved.
     */
    private CountDownLatch answered;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        answered = new CountDownLatch(1);
        // The callback is static, so setUp registers it again before every init; each test's
        // callback is bound to that test's latch.
        ABTestApiClient.setABTestCallback(new ABTestCallback() {
            public void onSuccess(Map<String, String> flags) {
                results.add(flags);
                answered.countDown();
            }

            public void onFailure(Throwable e) {
                results.add(e);
                answered.countDown();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void initFetchesAndParsesTheFlags() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"error\":\"\",\"data\":{\"flags\":{\"home_banner\":\"B\",\"price_card\":\"A\"}}}"));

        ABTestApiClient.init(app, new ABTestConfig(server.url("/abtest/flags").toString(), "jinggong").setUcid("1000"));
        // The five-second bound makes a request that never gets an answer fail the test instead of
        // hanging it.
        assertTrue(answered.await(5, TimeUnit.SECONDS));

        // The server has already recorded the request by the time the latch opens, so this call
        // returns at once.
        RecordedRequest request = server.takeRequest();
        assertEquals("jinggong", request.getRequestUrl().queryParameter("app_id"));
        assertEquals("1000", request.getRequestUrl().queryParameter("ucid"));
        assertEquals("B", ABTestApiClient.getABTestFlags().get("home_banner"));
        assertEquals("A", ((Map<?, ?>) results.get(0)).get("price_card"));
    }

    @Test
    public void errorAnswerIsReportedAsAFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":20001,\"error\":\"app not found\"}"));

        ABTestApiClient.init(app, new ABTestConfig(server.url("/abtest/flags").toString(), "unknown"));
        assertTrue(answered.await(5, TimeUnit.SECONDS));

        assertTrue(results.get(0) instanceof java.io.IOException);
        // The failure message must carry the errno from the body, 20001 here, and not only the
        // error text.
        assertTrue(((Throwable) results.get(0)).getMessage().contains("20001"));
    }
}
