/*
 * Tests that the HttpCall adapter from RetrofitClient routes each HTTP answer to one callback
 * method chosen by its status. Five answers are queued in order: 200 with a body, 401, 404, 503
 * and 204. Five calls are then enqueued one at a time, each waiting until its outcome is recorded,
 * so outcome i lines up with the i-th queued answer. The last assertion checks that the String
 * passed as @Body reached the server unchanged.
 */
package com.cydetec.httpservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.httpservice.adapter.callAdapter.HttpCallback;
import com.cydetec.httpservice.config.SpecialRetrofitConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /**
     * A minimal service: a POST to info relative to the base URL, with a raw String body and a
     * String answer.
     */
    interface Api {
        @POST("info")
        HttpCall<String> post(@Body String json);
    }

    private MockWebServer server;
    private Api api;
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The base URL is the server root ending in a slash, so the relative path info resolves to
        // /info.
        api = RetrofitClient.createRetrofit(new SpecialRetrofitConfig().baseUrl(server.url("/").toString())).create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void httpCallSortsEachAnswerByItsStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("ok-text"));
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(204));

        for (int i = 0; i < 5; i++) {
            // Waiting for each outcome before making the next call keeps the answers paired with
            // the calls in queue order.
            api.post("{\"a\":1}").enqueue(new Recorder());
            waitForOutcome(i + 1);
        }

        assertEquals("success:ok-text", outcomes.get(0));
        assertEquals("unauthenticated", outcomes.get(1));
        assertEquals("clientError", outcomes.get(2));
        assertEquals("serverError", outcomes.get(3));
        assertEquals("noContent", outcomes.get(4));
        // takeRequest returns the first recorded request, the one answered with ok-text; its body
        // is the JSON string exactly as sent.
        assertEquals("{\"a\":1}", server.takeRequest().getBody().readUtf8());
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
     * callbacks posted there run. It returns once count outcomes exist and never fails by itself,
     * so a missing outcome shows up in the assertions.
     */
    private void waitForOutcome(int count) throws InterruptedException {
        for (int i = 0; i < 500 && outcomes.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Turns each callback into one string; unexpectedError keeps the throwable's text so that an
     * unexpected failure is readable in the assertion message.
     */
    private class Recorder implements HttpCallback<String> {
        public void success(Response<String> response, HttpCall<String> call) {
            outcomes.add("success:" + response.body());
        }

        public void unauthenticated(Response<String> response, HttpCall<String> call) {
            outcomes.add("unauthenticated");
        }

        public void clientError(Response<String> response, HttpCall<String> call) {
            outcomes.add("clientError");
        }

        public void serverError(Response<String> response, HttpCall<String> call) {
            outcomes.add("serverError");
        }

        public void noContent(Response<String> response, HttpCall<String> call) {
            outcomes.add("noContent");
        }

        public void networkError(IOException e, HttpCall<String> call) {
            outcomes.add("networkError");
        }

        public void unexpectedError(Throwable throwable, HttpCall<String> call) {
            outcomes.add("unexpectedError " + throwable);
        }
    }
}
