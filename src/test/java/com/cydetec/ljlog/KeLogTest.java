/*
 * Checks the log collection built on KeLog and LogCollectSDK. Release lines are written to gzip
 * files under the app's ljcollect folder and found again by time range or by salvage record, and
 * nothing is written while collection is off. The AES helper must also round-trip a log line.
 * setUp empties that folder and calls KeLog.init before each test, so every test starts with no
 * log files and its lookups see only what it wrote.
 */
package com.cydetec.ljlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydetec.ljlog.bean.FileBean;
import com.cydetec.ljlog.bean.SalvageInfo;
import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.ljlog.util.AES;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class KeLogTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // listFiles returns null when the folder does not exist yet, and the loop's null check
        // covers that case.
        File[] old = new File(app.getExternalFilesDir(""), "ljcollect").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        KeLog.init(app, true, "release");
    }

    @Test
    public void releaseLogIsWrittenAndCollectedForItsTimeRange() throws Exception {
        // Starts one millisecond back so that a line written in this same millisecond still falls
        // inside the queried range.
        long start = System.currentTimeMillis() - 1;
        KeLog.release(1, 3, "Router", "navigate end -> test://a");
        KeLog.debug(1, 3, "Router", "debug only line");

        final List<List<FileBean>> got = new ArrayList<>();
        // The assertions read got.get(0) right after this call, so the test needs the callback to
        // have run by the time getFilesPath returns.
        LogCollectSDK.getFilesPath(start, System.currentTimeMillis() + 60000, got::add);

        assertEquals(1, got.get(0).size());
        String content = gunzip(got.get(0).get(0).mNativePath);
        assertTrue(content, content.contains("\"subType\":\"Router\""));
        // The file stores each slash of the message as backslash-slash, so the check looks for
        // that escaped form.
        assertTrue(content, content.contains("navigate end -> test:\\/\\/a"));
        assertFalse("debug lines stay out of a release build", content.contains("debug only line"));
    }

    @Test
    public void disabledCollectionWritesNothing() {
        LogCollectSDK.enable(false);
        KeLog.release(3, 1, "Biz", "dropped");
        // Collection is switched back on before the assertion, so a failure here does not leave it
        // off.
        LogCollectSDK.enable(true);

        assertEquals(0, LogCollectSDK.getFileLastTime());
    }

    @Test
    public void salvageQueryGroupsFilesByOverlappingRecordAndAnswersEveryRecord() {
        long before = System.currentTimeMillis() - 1;
        KeLog.release(2, 4, "Net", "request failed");

        final List<HashMap<String, List<FileBean>>> got = new ArrayList<>();
        // The miss record spans 1000 to 2000 ms after the epoch, a range that no file written now
        // can overlap.
        LogCollectSDK.queryLog(new ArrayList<>(java.util.Arrays.asList(
                record("hit", before, System.currentTimeMillis() + 60000),
                record("miss", 1000, 2000))), got::add);

        assertEquals(1, got.get(0).get("hit").size());
        // A record with no matching file still gets a key, mapped to an empty list rather than
        // left out.
        assertEquals(Collections.emptyList(), got.get(0).get("miss"));
    }

    @Test
    public void anEncryptedLogStreamDecryptsToTheSameText() throws Exception {
        String log = "{\"subType\":\"Router\",\"msg\":\"navigate end -> test://a\"}\n";
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        AES.getInstance().encrypt(new ByteArrayInputStream(log.getBytes("UTF-8")), encrypted);

        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        AES.getInstance().decrypt(new ByteArrayInputStream(encrypted.toByteArray()), decrypted);
        assertEquals(log, decrypted.toString("UTF-8"));
        // Both decrypt forms are checked: stream to stream, and stream to a returned string.
        assertEquals(log, AES.getInstance().decrypt(new ByteArrayInputStream(encrypted.toByteArray())));
    }

    private static SalvageInfo record(String id, long start, long end) {
        SalvageInfo info = new SalvageInfo();
        info.setRecordId(id);
        SalvageInfo.RealPeriod period = new SalvageInfo.RealPeriod();
        period.startTime = start;
        period.endTime = end;
        info.setRealPeriod(Collections.singletonList(period));
        return info;
    }

    private static String gunzip(String path) throws Exception {
        try (InputStream in = new GZIPInputStream(new FileInputStream(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
