/*
 * Checks the upload path for records stored through LJQDbUtils, against a local mock server set as
 * the static upload URL. A connectivity broadcast with Wi-Fi connected sends every stored netstats
 * record as one request, then removes them. syncUploadByType sends records of another type one
 * request each and keeps the one that failed, marked as failed.
 */
package com.ke.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ke.httpserver.bean.LJQDBBean;
import com.ke.httpserver.database.LJQDbUtils;
import com.ke.httpserver.event.LJQBroadcastReceiver;
import com.ke.httpserver.upload.LJQSyncApiClient;
import com.ke.httpserver.upload.LJQUploadUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

// A plain Application: the app's own start pulls salvage through the same upload pool.
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LJQUploadTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        app = RuntimeEnvironment.getApplication();
        LJQUploadUtils.init(app, true, true, null);
        LJQUploadUtils.setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The URL is static, so it is cleared before the server shuts down to keep later tests
        // from using it.
        LJQUploadUtils.setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void networkChangeSendsStoredNetstatsAsOneUploadAndDropsThem() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        LJQDbUtils.insertLJQInfo(LJQDBBean.newInstance("netstats", "[{\"host\":\"a\"}]"));
        LJQDbUtils.insertLJQInfo(LJQDBBean.newInstance("netstats", "[{\"host\":\"b\"}]"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver is handed the connectivity broadcast directly, with Wi-Fi set as the active
        // connected network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LJQBroadcastReceiver.getInstance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/dig/netstats", upload.getPath());
        String body = upload.getBody().readUtf8();
        // The body carries the framework tag next to the records.
        assertTrue(body, body.contains("\"cydetec_base_framework\":\"LJBaseProberNetwork\""));
        // The two stored arrays are merged into one in insertion order: [{"host":"a"}] and
        // [{"host":"b"}] give [{"host":"a"},{"host":"b"}].
        assertTrue(body, body.contains("[{\"host\":\"a\"},{\"host\":\"b\"}]"));
        // Removal follows the upload on another thread, so this polls up to 200 times at 10 ms
        // before checking.
        for (int i = 0; i < 200 && !LJQDbUtils.getAllDataByType("netstats").isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, LJQDbUtils.getAllDataByType("netstats").size());
    }

    @Test
    public void recordsOfOtherTypesGoOneByOneAndAFailedOneIsKeptForNextTime() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // The first request gets an OK response with an empty JSON body, the second a 503.
        server.enqueue(new MockResponse().setResponseCode(503));
        LJQDbUtils.insertLJQInfo(LJQDBBean.newInstance("system_log", "[\"line 1\"]"));
        LJQDbUtils.insertLJQInfo(LJQDBBean.newInstance("system_log", "[\"line 2\"]"));

        // Returns false because not every record was sent.
        boolean allSent = new LJQSyncApiClient().syncUploadByType("system_log");

        assertEquals(false, allSent);
        // Each record gets its own request, two in all.
        assertEquals(2, server.getRequestCount());
        assertEquals(1, LJQDbUtils.getUploadDataByType("system_log").size());
        // The record that was kept is the one answered with 503, flagged UPLOAD_FAILED so that a
        // later sync can send it again.
        assertEquals(LJQDBBean.UPLOAD_FAILED, LJQDbUtils.getUploadDataByType("system_log").get(0).isUpload);
    }
}
