/*
 * This test checks MemoryMonitor as an activity lifecycle callback. The monitor records each
 * opened page in its history. A MemoryState peak check saves a JSON report in the default shared
 * preferences under "peak-memory-json". A later run's first check logs that saved report through
 * KeLog. The order matters: a run's first onPeakMemory only sends what is saved, and only its
 * second call saves a new report.
 */
package shell.com.performanceprofiler.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.cydetec.common.utils.kelog.KeLogPrintListener;
import com.cydetec.common.utils.kelog.KeLogPrintUtils;
import com.cydetec.ljlog.LogCollectSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemoryMonitorTest {

    @Test
    public void pagesAreRecordedAndThePeakReportIsSentByTheNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemoryMonitor monitor = new MemoryMonitor(app);
        app.registerActivityLifecycleCallbacks(monitor);
        // The first activity is paused and stopped, and the second stays resumed. Both still
        // appear in the history as their simple names joined by a comma.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("Activity,Activity", monitor.history.combineSimpleValue());

        // The first peak check of a run only sends what the last run saved; the next one saves.
        MemoryMonitor.MemoryState state = new MemoryMonitor.MemoryState(app, monitor.history, 350);
        state.onPeakMemory();
        state.onPeakMemory();
        // The empty default would make the JSONObject constructor throw, so the test fails if
        // nothing was saved.
        String saved = PreferenceManager.getDefaultSharedPreferences(app).getString("peak-memory-json", "");
        JSONObject report = new JSONObject(saved);
        assertEquals("peak_memory", report.getString("event"));
        assertEquals("Activity", report.getJSONObject("data").getString("peak_page"));

        List<String> sent = new ArrayList<>();
        KeLogPrintUtils.setListener(new KeLogPrintListener() {
            public void logPrint(int level, int priority, String tag, String msg, Map<String, String> extra) {
            }

            public void logPrint(int level, int priority, String tag, String msg) {
                sent.add(msg);
            }
        });
        // A new MemoryState with an empty history acts as the next run. Its first check should log
        // the saved string unchanged. The listener here captures every tag, so this must be the
        // only message logged.
        new MemoryMonitor.MemoryState(app, new PageMemoryHistory(), 350).onPeakMemory();
        KeLogPrintUtils.setListener(null);
        // Gives the log library its own listener back, where it was set up.
        LogCollectSDK.reset();
        assertEquals(List.of(saved), sent);
    }
}
