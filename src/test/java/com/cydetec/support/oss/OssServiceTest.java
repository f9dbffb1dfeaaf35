/*
 * Runs OssService's resumable upload against a MockWebServer standing in for the upload service.
 * create-upload answers with upload id "up-1", the parts the test says are already uploaded, and
 * three presigned URLs on the same server. Each part request is recorded by number and answered
 * with an ETag, and complete-upload records its body and returns the file URL. Tests change
 * alreadyUploaded or replace the dispatcher. upload() starts the service and waits for its single
 * callback. setUp points OSSContext at the server and tearDown clears it.
 */
package com.cydetec.support.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cydetec.support.oss.common.FileType;
import com.cydetec.support.oss.common.RequestConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OssServiceTest {

    private MockWebServer server;
    private Application app;
    private File video;
    /** The upload service's answer to create-upload, set by each test. */
    private String alreadyUploaded = "[]";
    /**
     * Part number to body, kept in a TreeMap so toString lists parts in ascending order. It is
     * synchronized because the dispatcher writes to it from server threads.
     */
    private final Map<Integer, String> partBodies = Collections.synchronizedMap(new TreeMap<Integer, String>());
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Written on a server thread and read by the test thread, hence volatile.
     */
    private volatile String completeBody;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Ten bytes; with a part size of 4 they split into 0123, 4567 and 89, matching the
            // three presigned parts.
            out.write("0123456789".getBytes("UTF-8"));
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                tokens.add(request.getHeader("Utopia-User-Token"));
                String path = request.getPath();
                String base = server.url("/").toString();
                if (path.endsWith("resumable-upload/create-upload")) {
                    return json("{\"uploadId\":\"up-1\",\"uploaded\":" + alreadyUploaded + ",\"presigned\":["
                            + "{\"partNumber\":1,\"presignedUrl\":\"" + base + "part/1\"},"
                            + "{\"partNumber\":2,\"presignedUrl\":\"" + base + "part/2\"},"
                            + "{\"partNumber\":3,\"presignedUrl\":\"" + base + "part/3\"}]}");
                } else if (path.startsWith("/part/")) {
                    // Drops the leading "/part/" (six characters), so "/part/3" gives 3.
                    int part = Integer.parseInt(path.substring(6));
                    partBodies.put(part, request.getBody().readUtf8());
                    return new MockResponse().setHeader("Etag", "etag-" + part);
                } else if (path.endsWith("resumable-upload/complete-upload")) {
                    completeBody = request.getBody().readUtf8();
                    return json("{\"uploadId\":\"up-1\",\"path\":\"video/clip.mp4\",\"url\":\"https://cdn.local/video/clip.mp4\"}");
                }
                // Any other path gets a 404, so an unexpected request fails that step instead of
                // matching a handler.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        OSSContext.get().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        OSSContext.get().setBaseUrl(null);
        server.shutdown();
    }

    private static MockResponse json(String data) {
        // Wraps data in the service envelope with code 2000 and message "ok"; the error test
        // instead sends 4003 with no data.
        return new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":" + data + "}");
    }

    @Test
    public void resumableUploadSendsEveryPartThenCompletesWithTheirETags() throws Exception {
        // Holds the last progress report; both values must end at 10, the file length.
        final long[] progress = new long[2];
        List<OSSResponse> responses = upload(new RequestConfig.Builder().token("tk-1").uploadFilePath(video.getPath())
                .fileType(FileType.VIDEO).partSize(4).progressCallback((request, current, total) -> {
                    progress[0] = current;
                    progress[1] = total;
                }));

        assertTrue(responses.get(0).toString(), responses.get(0).success);
        assertEquals("https://cdn.local/video/clip.mp4", responses.get(0).url);
        assertEquals("{1=0123, 2=4567, 3=89}", partBodies.toString());
        JSONArray etags = new JSONObject(completeBody).getJSONArray("data");
        assertEquals(3, etags.length());
        assertEquals("etag-1", etags.getJSONObject(0).getString("etag"));
        assertEquals("up-1", new JSONObject(completeBody).getString("uploadId"));
        assertEquals(10, progress[0]);
        assertEquals(10, progress[1]);
        // The first request must carry the builder's token in the Utopia-User-Token header.
        assertEquals("tk-1", tokens.get(0));
    }

    @Test
    public void partsTheServerAlreadyHasAreNotSentAgain() throws Exception {
        // The service reports part 1 as already held with etag-1, so only parts 2 and 3 may be
        // sent.
        alreadyUploaded = "[{\"partNumber\":1,\"etag\":\"etag-1\"}]";

        List<OSSResponse> responses = upload(new RequestConfig.Builder().token("tk-2").uploadFilePath(video.getPath())
                .fileType(FileType.VIDEO).partSize(4));

        assertTrue(responses.get(0).success);
        assertEquals("{2=4567, 3=89}", partBodies.toString());
    }

    @Test
    public void serviceErrorCodeFailsTheUpload() throws Exception {
        // Every request, create-upload included, now gets code 4003. The failed response must
        // carry that code and its message.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":4003,\"message\":\"token expired\"}");
            }
        });

        List<OSSResponse> responses = upload(new RequestConfig.Builder().token("old").uploadFilePath(video.getPath())
                .fileType(FileType.VIDEO).partSize(4));

        assertEquals(false, responses.get(0).success);
        assertEquals(4003, responses.get(0).code);
        assertEquals("token expired", responses.get(0).message);
    }

    /**
     * The callback delivers one list of responses. The loop polls up to 500 times, 10 ms apart
     * (about 5 s), and idles the main looper each round so that work posted to it runs. It then
     * requires that exactly one callback arrived.
     */
    private List<OSSResponse> upload(RequestConfig.Builder builder) throws InterruptedException {
        final List<List<OSSResponse>> result = new ArrayList<>();
        new OssService(app, true).resumableUpload(builder.callback(result::add).build());
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, result.size());
        return result.get(0);
    }
}
