/*
 * Checks how a LinkCall, made by LinkCallAdapterFactory on a Retrofit bound to a local
 * MockWebServer, passes each answer to one method of LinkCallback. Each test first queues answers
 * on the server. run then enqueues a call with a Recorder, which notes the name of the method it
 * was reached through, and idles the main looper until a name is set or ten seconds pass. The
 * server hands out queued answers in order, so the first call gets the first one queued.
 */
package com.ke.libcore.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.request.LinkCallAdapterFactory;
import com.ke.libcore.support.net.adapter.response.LinkCallback;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** How a LinkCall sorts an answer of the API into the callback's outcomes. */
@RunWith(RobolectricTestRunner.class)
public class LinkCallTest {

    interface Api {
        @GET("info")
        LinkCall<BaseResultDataInfo<String>> info();
    }

    private MockWebServer server;
    private Api api;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL is read from the running server, so the server must be started first. The
        // LinkCall adapter lets Api return LinkCall, and Gson reads the envelope.
        api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addCallAdapterFactory(LinkCallAdapterFactory.created())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void envelopeIsParsedAndSuccessMeansCode2000() {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"request_id\":\"r1\",\"data\":\"hello\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":4001,\"message\":\"token expired\"}"));

        // The queued answers are used in order: ok gets the code 2000 body and expired gets the
        // 4001 one.
        Recorder ok = run(api.info());
        Recorder expired = run(api.info());

        assertEquals("success", ok.outcome);
        assertTrue(ok.info.isSuccess());
        assertEquals("hello", ok.info.data);
        assertEquals("r1", ok.info.getRequest_id());
        // An error code of the envelope still arrives as an HTTP success; the callback judges it.
        assertEquals("success", expired.outcome);
        assertFalse(expired.info.isSuccess());
        assertEquals(4001, expired.info.getCode());
        assertEquals("token expired", expired.info.getMessage());
    }

    @Test
    public void httpStatusesAndFailuresGoToTheirOutcome() throws IOException {
        // Each pair is an HTTP status and the callback method expected for it. 429 has its own
        // method, apart from the other 4xx codes.
        String[][] cases = {
                {"204", "noContent"}, {"401", "unauthenticated"}, {"429", "serverManyRequestSameTime"},
                {"404", "clientError"}, {"503", "serverError"},
        };
        for (String[] c : cases) {
            server.enqueue(new MockResponse().setResponseCode(Integer.parseInt(c[0])));
            // The status is used as the assert message, so a failure names its case.
            assertEquals(c[0], c[1], run(api.info()).outcome);
        }
        // A JSON array cannot be read into the envelope object, so the conversion failure goes to
        // unexpectedError.
        server.enqueue(new MockResponse().setBody("[1,2]"));
        assertEquals("unexpectedError", run(api.info()).outcome);

        // With the server shut down, the connection fails with an IOException, which goes to
        // networkError.
        server.shutdown();
        assertEquals("networkError", run(api.info()).outcome);
    }

    private static Recorder run(LinkCall<BaseResultDataInfo<String>> call) {
        Recorder recorder = new Recorder();
        call.enqueue(recorder);
        long end = System.currentTimeMillis() + 10_000;
        // outcome stays null until a callback method sets it. On timeout the Recorder comes back
        // with null, and the caller's assert fails.
        while (recorder.outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return recorder;
    }

    /**
     * Each method writes its own name into outcome, and success also keeps the envelope.
     * onResponse does nothing here, so only the sorted outcome is recorded.
     */
    static class Recorder implements LinkCallback<BaseResultDataInfo<String>> {
        /**
         * Volatile so the polling loop in run sees a value written by another thread.
         */
        volatile String outcome;
        BaseResultDataInfo<String> info;

        public void success(BaseResultDataInfo<String> info, LinkCall call) { this.info = info; outcome = "success"; }
        public void failure(Response<?> r, LinkCall call) { outcome = "failure"; }
        public void exception(Throwable t, LinkCall call) { outcome = "exception"; }
        public void noContent(Response<?> r, LinkCall call) { outcome = "noContent"; }
        public void unauthenticated(Response<?> r, LinkCall call) { outcome = "unauthenticated"; }
        public void clientError(Response<?> r, LinkCall call) { outcome = "clientError"; }
        public void serverError(Response<?> r, LinkCall call) { outcome = "serverError"; }
        public void networkError(IOException e, LinkCall call) { outcome = "networkError"; }
        public void unexpectedError(Throwable t, LinkCall call) { outcome = "unexpectedError"; }
        public void serverManyRequestSameTime(LinkCallback<BaseResultDataInfo<String>> cb, Response<?> r, LinkCall call) { outcome = "serverManyRequestSameTime"; }
        public void onResponse(BaseResultDataInfo<String> info, Throwable t, LinkCall call) { }
    }
}
