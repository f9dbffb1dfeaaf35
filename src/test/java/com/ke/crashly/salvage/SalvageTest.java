/*
 * Drives one salvage pull against a local mock server and checks the two requests it makes, in
 * order. The first is a query carrying the device udid. The second is a report for the single
 * record the query returned, whose asked period has no log; it is sent with status 2.
 */
package com.ke.crashly.salvage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ke.httpserver.upload.LJQUploadUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

// A plain Application: the app's own start pulls salvage too, which would send a second query.
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SalvageTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The server URL is static, so it is cleared here to keep later tests in the same sandbox
        // from posting to this shut-down server.
        LJQUploadUtils.setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void askedPeriodWithNoLogIsAnsweredNoLog() throws Exception {
        // Served to the first request, the query: one record R1 asking for the period 1000 to
        // 2000.
        server.enqueue(new MockResponse().setBody("[{\"recordId\":\"R1\",\"infoType\":2,\"startTime\":1000,\"endTime\":2000,"
                + "\"realPeriod\":[{\"startTime\":1000,\"endTime\":2000}]}]"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start(0);
        LJQUploadUtils.init(RuntimeEnvironment.getApplication(), true, true, null);
        LJQUploadUtils.setServerUrl(server.url("/").toString());

        SalvageHelper.pullSalvage();

        // takeRequest returns null if nothing arrives within five seconds, and that fails the path
        // check.
        RecordedRequest query = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(query.getPath(), query.getPath().startsWith("/v1/salvage/query?udid="));
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/salvage/report", report.getPath());
        assertEquals("{\"recordId\":\"R1\",\"status\":2,\"msg\":\"无日志\"}", report.getBody().readUtf8());
    }
}
