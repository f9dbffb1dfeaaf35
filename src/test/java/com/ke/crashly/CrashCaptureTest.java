/*
 * Checks that LJCrashReport, once initialised, catches an exception thrown on a worker thread,
 * stores it in the LJQ database under type "crash", uploads it to /v1/dig/crash on a
 * MockWebServer, and passes the throwable on to the handler that was the default before
 * initialisation. setUp points the upload utilities at the server and installs a recording default
 * handler before LJCrashReport.init. tearDown closes the report, restores the original handler and
 * clears the server URL. The stored row's upload state follows the server's answer.
 */
package com.ke.crashly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ke.httpserver.bean.LJQDBBean;
import com.ke.httpserver.database.LJQDbUtils;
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

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

// A plain Application: the app's own start runs background work whose failures this test's
// handler would count as crashes.
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class CrashCaptureTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The throwable that reached the handler installed before the crash report; the first test
     * expects "boom".
     */
    private final AtomicReference<Throwable> reachedOldHandler = new AtomicReference<>();
    private Thread.UncaughtExceptionHandler original;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        app = RuntimeEnvironment.getApplication();
        LJQUploadUtils.init(app, true, true, null);
        LJQUploadUtils.setServerUrl(server.url("/").toString());
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                reachedOldHandler.set(e);
            }
        });
        // Runs after the recording handler is installed, so that handler is the one the crash
        // report finds and hands crashes on to.
        LJCrashReport.init(app, true);
    }

    @After
    public void tearDown() throws Exception {
        LJCrashReport.close(app);
        Thread.setDefaultUncaughtExceptionHandler(original);
        LJQUploadUtils.setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void uncaughtExceptionIsStoredUploadedAndHandedOn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom", new ArithmeticException("divide by zero"));
            }
        }, "worker-7");
        crashing.start();
        crashing.join(20000);

        // Waits up to 5 s for the upload; the assertions that follow would fail on a null request
        // if none arrived.
        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/dig/crash", upload.getPath());
        String body = upload.getBody().readUtf8();
        assertTrue(body, body.contains("\"cydetec_base_framework\":\"LJBaseCrashReporter\""));
        assertTrue(body, body.contains("\"exceptionType\":\"java.lang.IllegalStateException\""));
        // The cause appears as "Caused by: " then its class and message joined by a colon with no
        // space.
        assertTrue(body, body.contains("Caused by: java.lang.ArithmeticException:divide by zero"));
        // The thread name "worker-7" must be followed by "(".
        assertTrue(body, body.contains("\"threadNameTid\":\"worker-7("));

        List<LJQDBBean> stored = LJQDbUtils.getAllDataByType("crash");
        assertEquals(1, stored.size());
        // The server answered code 0, so the stored row is marked UPLOAD_FINISHED.
        assertEquals(LJQDBBean.UPLOAD_FINISHED, stored.get(0).isUpload);
        assertEquals("boom", reachedOldHandler.get().getMessage());
    }

    @Test
    public void crashTheServerRefusesStaysStoredAsFailed() throws Exception {
        // A 500 status refuses the upload: the row stays stored as UPLOAD_FAILED and is still
        // returned by getUploadDataByType.
        server.enqueue(new MockResponse().setResponseCode(500));
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new NullPointerException("no view");
            }
        });
        crashing.start();
        crashing.join(20000);

        List<LJQDBBean> stored = LJQDbUtils.getAllDataByType("crash");
        assertEquals(1, stored.size());
        assertEquals(LJQDBBean.UPLOAD_FAILED, stored.get(0).isUpload);
        assertEquals(1, LJQDbUtils.getUploadDataByType("crash").size());
    }
}
