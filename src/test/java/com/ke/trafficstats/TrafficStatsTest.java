/*
 * Robolectric tests for LJTSHTTPInterceptor: each test posts through an OkHttp client carrying the
 * interceptor to a MockWebServer. With LJTrafficStats enabled, the interceptor adds request
 * headers and records the exchange as an LJTSDetailBean, which LJTSUploadManager hands out through
 * takeDetailBeans. LJTSDigUtils decides from an instruction's url list and from content types
 * which exchanges to skip. tearDown resets these static switches and drains the recorded beans.
 */
package com.ke.trafficstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ke.trafficstats.adapter.LJTSDigUtils;
import com.ke.trafficstats.bean.LJTSDetailBean;
import com.ke.trafficstats.core.LJTSUploadManager;
import com.ke.trafficstats.sample.LJTSInstructionBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TrafficStatsTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Stats, feedback and the url instruction are static state, so they are switched off and
        // cleared after each test.
        LJTrafficStats.setEnabled(false);
        LJTrafficStats.setFeedbackEnabled(false);
        LJTSDigUtils.setInstruction(null);
        // The beans are taken and discarded here, so no record is left for the next test.
        LJTSUploadManager.getInstance().takeDetailBeans();
        server.shutdown();
    }

    /**
     * Posts a form body with percent escapes through a fresh client carrying the interceptor, and
     * returns the response unread.
     */
    private Response post(String path) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LJTSHTTPInterceptor()).build();
        // After one decoding %25 becomes % and %2541 becomes %41; a second decoding turns %41 into
        // A, giving the expected q=50%+offA.
        Request request = new Request.Builder().url(server.url(path))
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "q=50%25+off%2541"))
                .build();
        return client.newCall(request).execute();
    }

    @Test
    public void exchangeIsTaggedAndRecordedWithItsBodiesAndEnvelope() throws Exception {
        // A JSON envelope with code, message and request_id; the recorded bean keeps code and
        // request_id in respBodyBaseInfo.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":0,\"message\":\"ok\",\"request_id\":\"r1\",\"data\":{}}"));
        LJTrafficStats.setEnabled(true);
        LJTrafficStats.setFeedbackEnabled(true);

        String body = post("/api/list").body().string();
        RecordedRequest sent = server.takeRequest();
        // Taken right after the body is read, so the exchange must already be recorded when the
        // caller has its response.
        List<LJTSDetailBean> recorded = LJTSUploadManager.getInstance().takeDetailBeans();

        assertNotNull(sent.getHeader(LJTSHTTPInterceptor.REQ_ID));
        assertTrue(sent.getHeader(LJTSHTTPInterceptor.KE_TRACE_ID).endsWith("-0"));
        assertEquals(1, recorded.size());
        LJTSDetailBean bean = recorded.get(0);
        assertEquals(200, bean.status);
        assertEquals("POST", bean.method);
        // A POST body is URL-decoded twice, keeping a stray '%' and a literal '+'.
        assertEquals("q=50%+offA", bean.reqBody);
        // The recorded response body equals what the caller read, so recording leaves the body
        // readable for the caller.
        assertEquals(body, bean.respBody);
        assertEquals("0", bean.respBodyBaseInfo.code);
        assertEquals("r1", bean.respBodyBaseInfo.requestId);
    }

    @Test
    public void statsOffRecordsNothingAndTheInstructionListsChooseTheRecordedUrls() throws Exception {
        // Without setEnabled(true) the exchange goes through but nothing is recorded.
        server.enqueue(new MockResponse().setBody("{}"));
        post("/api/a").close();
        assertTrue(LJTSUploadManager.getInstance().takeDetailBeans().isEmpty());

        LJTSInstructionBean white = new LJTSInstructionBean();
        white.urlList = new String[]{"/api/list"};
        white.urlListType = LJTSInstructionBean.TYPE_WHITE;
        LJTSDigUtils.setInstruction(white);
        assertFalse(LJTSDigUtils.ignoreRecordUrl("https://h.example/api/list?p=1"));
        assertTrue(LJTSDigUtils.ignoreRecordUrl("https://h.example/api/other"));
        // Switching the same bean to TYPE_BLACK inverts both answers, so the instruction's fields
        // are read when each url is checked.
        white.urlListType = LJTSInstructionBean.TYPE_BLACK;
        assertTrue(LJTSDigUtils.ignoreRecordUrl("https://h.example/api/list?p=1"));
        assertFalse(LJTSDigUtils.ignoreRecordUrl("https://h.example/api/other"));
        // Images are ignored by content type, while JSON with a charset parameter is kept.
        assertTrue(LJTSDigUtils.ignoreContentType("image/png"));
        assertFalse(LJTSDigUtils.ignoreContentType("application/json; charset=utf-8"));
    }
}
