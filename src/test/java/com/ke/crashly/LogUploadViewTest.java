/*
 * Checks the log-upload screens: a crash on a worker thread is written to the log,
 * UploadOrShareLogActivity then shows today's date, and pressing upload leads to
 * UploadResultActivity with success 200. The server answers getRecordId with record "REC-9" and
 * v1/file/upload with a file URL, and every other path with code 0. KeLog runs as "debug", and a
 * do-nothing default handler is installed before LJCrashReport.init. Each wait polls in 10 ms
 * steps, up to 1000 times.
 */
package com.ke.crashly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.protocol.KeLog;
import com.ke.crashly.globalinfo.R;
import com.ke.crashly.uploadView.UploadOrShareLogActivity;
import com.ke.crashly.uploadView.UploadResultActivity;
import com.ke.httpserver.upload.LJQUploadUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUploadViewTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Every requested path, added from server threads, hence synchronized.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private Thread.UncaughtExceptionHandler original;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The app's start points the data server and the crash capture once the main thread is
        // free: it has done so before this test points them at its own.
        ShadowLooper.idleMainLooper();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().contains("getRecordId")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"recordId\":\"REC-9\"}}");
                } else if (request.getPath().endsWith("v1/file/upload")) {
                    return new MockResponse().setBody("{\"url\":\"logs/day.log\"}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start(0);
        app = RuntimeEnvironment.getApplication();
        KeLog.init(app, true, "debug");
        LJQUploadUtils.init(app, true, true, null);
        LJQUploadUtils.setServerUrl(server.url("/").toString());
        original = Thread.getDefaultUncaughtExceptionHandler();
        // Does nothing, so a crash the report hands on ends here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
            }
        });
        LJCrashReport.init(app, true);
    }

    @After
    public void tearDown() throws Exception {
        LJCrashReport.close(app);
        Thread.setDefaultUncaughtExceptionHandler(original);
        LJQUploadUtils.setServerUrl(null);
        // Removes the log files the crash wrote.
        LogCollectSDK.clearLogFiles();
        server.shutdown();
    }

    @Test
    public void crashDayIsListedAndItsLogUploaded() throws Exception {
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crashing.start();
        crashing.join(20000);
        // Waits until LogCollectSDK reports a non-zero last file time before the activity is
        // built.
        for (int i = 0; i < 1000 && LogCollectSDK.getFileLastTime() == 0; i++) {
            Thread.sleep(10);
        }

        UploadOrShareLogActivity view = Robolectric.buildActivity(UploadOrShareLogActivity.class).setup().get();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date field shows today in yyyy-MM-dd.
        assertEquals(today, ((TextView) view.findViewById(R.id.tv_select_date)).getText().toString());

        // Waits until the activity has asked for a record id before pressing upload.
        for (int i = 0; i < 1000 && !paths.toString().contains("getRecordId"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        view.findViewById(R.id.btn_upload).performClick();
        Intent result = null;
        // Idles the main looper until the activity starts its next activity.
        for (int i = 0; i < 1000 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            result = shadowOf(view).getNextStartedActivity();
        }
        assertEquals(UploadResultActivity.class.getName(), result.getComponent().getClassName());
        // -1 is the fallback, so a missing "success" extra fails the check instead of matching
        // 200.
        assertEquals(200, result.getIntExtra("success", -1));
        // The upload must have reached both the file upload path and the salvage report path.
        assertTrue(paths.toString(), paths.contains("/v1/file/upload"));
        assertTrue(paths.toString(), paths.contains("/v1/salvage/report"));
    }
}
