/*
 * This test checks that ColdStartMoniter.upload and ActivityInfoManager.recordRerenderComplete
 * each log exactly one JSON sample under the "performance" tag, even when each is called twice for
 * the same activity. It swaps in its own KeLog listener to capture those samples. Then it records
 * the cold-start points through ColdStartRecorder and makes both calls twice. At the end it puts
 * the log library's listener back.
 */
package shell.com.performanceprofiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydetec.common.utils.kelog.KeLogPrintListener;
import com.cydetec.common.utils.kelog.KeLogPrintUtils;
import com.cydetec.ljlog.LogCollectSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shell.com.performanceprofiler.coldStart.ColdStartMoniter;
import shell.com.performanceprofiler.coldStart.ColdStartRecorder;
import shell.com.performanceprofiler.core.ActivityInfoManager;

@RunWith(RobolectricTestRunner.class)
public class ProfilerSampleTest {

    @Test
    public void coldStartAndRerenderSamplesAreRecordedOnceEach() throws Exception {
        // The app's start sets up its log collection (which listens to KeLog) once the main thread
        // is free: before this test listens.
        ShadowLooper.idleMainLooper();
        // Only the four-argument logPrint records messages, and only for the "performance" tag.
        // Messages logged with an extra map are not counted.
        List<String> samples = new ArrayList<>();
        KeLogPrintUtils.setListener(new KeLogPrintListener() {
            public void logPrint(int level, int priority, String tag, String msg, Map<String, String> extra) {
            }

            public void logPrint(int level, int priority, String tag, String msg) {
                if ("performance".equals(tag)) {
                    samples.add(msg);
                }
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The three points are recorded in this order, so the rerender time cannot be earlier than
        // the attach time checked below. No first frame is recorded, which is why that field reads
        // -1.
        ColdStartRecorder.recordAppAttach();
        ColdStartRecorder.recordActivityOnCreate();
        ColdStartRecorder.recordActivityRerender();

        ColdStartMoniter.upload(activity);
        // The second upload and the second recordRerenderComplete check that repeated calls add no
        // further sample.
        ColdStartMoniter.upload(activity);
        ActivityInfoManager.getInstance().recordRerenderComplete(activity);
        ActivityInfoManager.getInstance().recordRerenderComplete(activity);
        // The listener is cleared before the reset so that later logging no longer goes into this
        // test's list.
        KeLogPrintUtils.setListener(null);
        // Gives the log library its own listener back, where it was set up.
        LogCollectSDK.reset();

        // Two samples are expected: the cold-start one first, then the rerender one.
        assertEquals(2, samples.size());
        JSONObject coldStart = new JSONObject(samples.get(0));
        assertEquals("cold_start", coldStart.getString("type"));
        assertEquals(-1, coldStart.getLong("activityFirstFrame"));
        assertTrue(coldStart.getLong("activityRerender") >= coldStart.getLong("appAttach"));
        JSONObject rerender = new JSONObject(samples.get(1));
        assertEquals("rerender", rerender.getString("type"));
        assertEquals(Activity.class.getName(), rerender.getString("pageName"));
        assertTrue(rerender.getJSONObject("reRender").getLong("endTime") > 0);
    }
}
