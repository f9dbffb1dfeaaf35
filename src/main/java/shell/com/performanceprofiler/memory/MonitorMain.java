/*
 * Connects memory sampling and heap-dump callbacks to a MemoryState. init first configures the
 * heap analysis library with the heap ratio from conf and, when enabled, registers upload hooks.
 * It then schedules a self-repeating task on MMThread that calls onMemoryUpdate. Config values are
 * read through typed lookups that fall back to defaults when a key is missing or holds another
 * type.
 */
package shell.com.performanceprofiler.memory;

import android.app.Application;

import com.ke.httpserver.s3file.LJQS3HttpManager;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.kwai.koom.javaoom.a_2;
import com.kwai.koom.javaoom.common.b_2;
import com.kwai.koom.javaoom.report.d;
import com.kwai.koom.javaoom.report.e;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

import shell.com.performanceprofiler.memory.common.MMThread;
import shell.com.performanceprofiler.memory.itf.IMemoryCallback;
import shell.com.performanceprofiler.utils.LogX;

/**
 * Main Entry for [MM] - MemoryMonitor
 */
public class MonitorMain {

    private static final String TAG = "MemoryMonitor";

    /**
     * conf may be null, and then every default applies; the keys read are "jvm_heap_ratio",
     * "heap_report", "hprof_report" and "interval_seconds".
     */
    public static void init(Application app, Map<String, Object> conf, MemoryMonitor.MemoryState memoryState) {
        if (app == null) {
            throw new IllegalArgumentException("MMBuilder.app can not be null.");
        }

        initKOOM(app, conf, memoryState);

        // Seconds are widened to long milliseconds, so the default 5 gives 5000 ms.
        int period = getOrDefaultInt(conf, "interval_seconds", 5);
        initMemoryPeakThread(memoryState, period * 1000L);

    }

    private static void initKOOM(Application app, Map<String, Object> conf, final IMemoryCallback iMemoryCallback) {
        a_2.init(app);

        b_2.a_2 builder = new b_2.a_2();
        // Defaults to 80 when the key is missing or is not an Integer.
        int heapRatio = getOrDefaultInt(conf, "jvm_heap_ratio", 80);
        builder.C(heapRatio);

        a_2.oi().a(builder.oS());
        // The heap report hook is registered only when "heap_report" is true, so by default
        // nothing is uploaded from here.
        if (getOrDefaultBool(conf, "heap_report", false)) {
            a_2.oi().a(new d() {
                @Override
                public void upload(final File file) {
                    LogX.w("HaiShen/APM", "heapReport upload: " + file.getAbsolutePath());
                    MMThread.getInstance().willStop();
                    // A "java" low-memory event is reported first; the file upload runs later on
                    // MMThread, and its URL reaches MemoryState through onHprofUploaded.
                    if (iMemoryCallback != null) {
                        //发送Java oom类型
                        iMemoryCallback.onLowMemory("java");
                        MMThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // The timestamp gives each dump a distinct remote name.
                                String path = "hsHprof-" + System.currentTimeMillis() + ".txt";
                                LJQS3HttpManager httpManager = LJQS3HttpManager.getInstance(LJQUploadUtils.getAppContext());
                                String url = httpManager.syncUploadFile("hsHprof", MediaType.parse("text/plain;charset=UTF-8"), path, file.getAbsolutePath());
                                LogX.w("HaiShen/APM", "HeapReportUploader：" + url);
                                iMemoryCallback.onHprofUploaded(url);
                            }
                        });
                    }
                }
            });
        }
        // This hook only logs the file path.
        if (getOrDefaultBool(conf, "hprof_report", false)) {
            a_2.oi().a(new e() {
                @Override
                public void upload(File file) {
                    LogX.w("HaiShen/APM", "hprofReport upload: " + file.getAbsolutePath());
                }
            });
        }
    }

    /**
     * The first run is 60 s after scheduling; each run calls onMemoryUpdate and then reposts
     * itself with delayMs.
     */
    public static void initMemoryPeakThread(final IMemoryCallback iMemoryCallback, final long delayMs) {
        Runnable peakRunnable = new Runnable() {
            @Override
            public void run() {
                iMemoryCallback.onMemoryUpdate();
                MMThread.getInstance().postDelayed(this, delayMs);
            }
        };
        MMThread.getInstance().postDelayed(peakRunnable, 60000);
    }

    private static Object getOrDefault(Map<String, Object> map, String key, Object defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        // A key mapped to null returns null rather than the default; the typed getters below still
        // return their default, because null fails instanceof.
        return (value == null && !map.containsKey(key)) ? defaultValue : value;
    }

    public static int getOrDefaultInt(Map<String, Object> map, String key, int def) {
        Object value = getOrDefault(map, key, def);
        // Only a boxed Integer is accepted, so a Long or Double such as 10L yields def.
        if (value instanceof Integer) {
            return (int) value;
        }
        return def;
    }

    public static boolean getOrDefaultBool(Map<String, Object> map, String key, boolean def) {
        Object value = getOrDefault(map, key, def);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return def;
    }
}
