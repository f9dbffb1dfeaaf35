/*
 * Tracks which activity pages the user passes through and turns periodic memory samples into peak
 * and low-memory reports. Resume and stop events feed a shared PageMemoryHistory, which the nested
 * MemoryState reads when it builds a report. MonitorMain registers MemoryState as the callback and
 * drives onMemoryUpdate from a repeating task, and onMemoryUpdate in turn calls onPeakMemory and
 * onLowMemory. Reports are beans serialised with Gson and passed to UploadClient. The latest peak
 * report and its PSS are kept in default SharedPreferences so that the next process start can
 * upload them.
 */
package shell.com.performanceprofiler.memory;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydetec.common.utils.kelog.KeLogPrintUtils;

import java.util.HashMap;
import java.util.Map;

import shell.com.performanceprofiler.lifecycle.BaseMonitor;
import shell.com.performanceprofiler.memory.common.MMUtil;
import shell.com.performanceprofiler.memory.itf.IMemoryCallback;
import shell.com.performanceprofiler.model.MemoryDigNetBean;
import shell.com.performanceprofiler.upload.UploadClient;
import shell.com.performanceprofiler.utils.DigBeanTransUtil;

public class MemoryMonitor extends BaseMonitor {

    /**
     * Shared with memoryState, which reads the page trail when reporting; this initialiser runs
     * before the constructor body, so the history exists when MemoryState is built.
     */
    PageMemoryHistory history = new PageMemoryHistory();

    public MemoryMonitor(Application app) {
        this(app, null);
    }

    public MemoryMonitor(Application app, Map<String, Object> conf) {
        // A missing or non-Integer "native_threshold" falls back to 350, which is compared in MB
        // with the native heap allocation.
        int lowMemoryThreshold = MonitorMain.getOrDefaultInt(conf, "native_threshold", 350);
        memoryState = new MemoryState(app, history, lowMemoryThreshold);
        // Starts the sampling task and the heap-report hooks with memoryState as their callback.
        MonitorMain.init(app, conf, memoryState);
    }

    private MemoryState memoryState;

    @Override
    public void activityOnResumeEnd(Activity activity) {
        super.activityOnResumeEnd(activity);
        if (activity != null) {
            // The resumed page becomes the current page that reports name; it joins the list only
            // when its activity stops.
            history.setCurPage(Page.newPage(activity));
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        if (activity != null) {
            // Stopped pages go into the bounded trail, which reports list before the current page.
            history.add(Page.newPage(activity));
        }
    }

    /**
     * Receives memory callbacks from MonitorMain's task and heap-report hooks. The two flags make
     * the first onPeakMemory call upload the report stored by an earlier run, and let onLowMemory
     * upload only once per instance.
     */
    public static class MemoryState implements IMemoryCallback {
        private static final String KEY_MEM_PSS = "peak-memory-pss";
        private static final String KEY_MEM_JSON = "peak-memory-json";
        private final Context context;
        private final PageMemoryHistory history;
        private final SharedPreferences mSp;
        private String digBeanJson;
        /**
         * Starts at 1, so ++count % 12 == 1 first holds on the twelfth update (count 13) and then
         * on every twelfth update after it (25, 37, ...).
         */
        private volatile int count = 1;
        /**
         * Highest total PSS that onMemoryUpdate has seen in this process; it is saved alongside
         * the peak report.
         */
        private long maxPss;
        private long initTotalPSS;
        private Page lastPage;
        /**
         * Set by onHprofUploaded, then read and cleared when onLowMemory builds a "java" report.
         */
        private String s3Url;
        private int nativeThreshold;
        private long maxNativeAllocatedSizeMB;
        private boolean hasPeakInitialed = true;
        private boolean hasLowInitialed = true;

        public MemoryState(Context context, PageMemoryHistory history, int nativeThreshold) {
            this.context = context;
            this.history = history;
            this.mSp = PreferenceManager.getDefaultSharedPreferences(context);
            this.initTotalPSS = mSp.getLong(KEY_MEM_PSS,0);
            this.digBeanJson = mSp.getString(KEY_MEM_JSON,"");
            this.nativeThreshold = nativeThreshold;
        }

        @Override
        public void onTrimMemory(int level) {
            // Only TRIM_MEMORY_RUNNING_LOW triggers a report; other trim levels are ignored.
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                onLowMemory("onTrimMemory");
            }
        }

        @Override
        public void onLowMemory(String oom_type) {
            // Only the first low-memory event of this instance builds and uploads a report,
            // whatever its type.
            if (hasLowInitialed) {
                LowMemoryBean bean = new LowMemoryBean();
                bean.setPage_history(history.combineSimpleValue());
                bean.setMemory_history(history.combineValue());
                bean.setMemory_used(String.valueOf(MMUtil.getTotalPss()));
                bean.setMemory_available(String.valueOf(MMUtil.getAvailableMemory()));
                if (history.getCurPage() != null) {
                    bean.setLow_memory_page(history.getCurPage().getName());
                }
                // For Java heap events the stored URL goes into extra_info and is then emptied.
                if ("java".equals(oom_type)) {
                    Map<String,String> extra = new HashMap<>();
                    extra.put("s3Url", s3Url);
                    bean.setExtra_info(extra);
                    s3Url = "";
                }
                bean.setLow_memory_type(oom_type);
                MemoryDigNetBean digBean = DigBeanTransUtil.lowMemoryTransToDigBean(bean);
                UploadClient.upload(new Gson().toJson(digBean));
                hasLowInitialed = false;
            }

            // Logs once for each change of the current Page object, so repeated events on the same
            // page are skipped; with no current page, the total PSS is logged instead.
            if (lastPage != history.getCurPage()) {
                lastPage = history.getCurPage();
                KeLogPrintUtils.keLogPrint(2, 3, "performance-memory", (  lastPage != null ? lastPage.toValue()+"MB,"
                        : MMUtil.getTotalPss() + "MB,") + s3Url);
            }
        }

        @Override
        public void onPeakMemory() {
            // On the first call, the peak report persisted by an earlier run is uploaded if there
            // is one, and no new report is built.
            if (hasPeakInitialed) {
               if (!TextUtils.isEmpty(digBeanJson)) {
                   UploadClient.upload(digBeanJson);
               }
                hasPeakInitialed = false;
            } else {
                // Later calls rebuild the report from the current page, the page trail and maxPss,
                // and persist it without uploading; the constructor of the next run loads it for
                // that first call.
                PeakMemoryBean bean = new PeakMemoryBean();
                if (history.getCurPage() != null) {
                    bean.setPeak_page(history.getCurPage().getName());
                }
                bean.setPage_history(history.combineSimpleValue());
                bean.setPeak_memory(String.valueOf(maxPss));
                MemoryDigNetBean digBean = DigBeanTransUtil.peakMemoryTransToDigBean(bean);
                digBeanJson = new Gson().toJson(digBean);
                mSp.edit().putString(KEY_MEM_JSON, digBeanJson).apply();
                mSp.edit().putLong(KEY_MEM_PSS, maxPss).apply();
            }
        }

        @Override
        public void onMemoryUpdate() {
            // Example with the default 5 s interval: the first update runs 60 s after start, so
            // onPeakMemory first runs on update 12, at 115 s, and then every 60 s.
            maxPss = Math.max(maxPss, MMUtil.getTotalPss());
            if (++count % 12 == 1) {
                onPeakMemory();
            }
            // The current native heap allocation is compared with the configured threshold. While
            // it is larger, every update reports "native" low memory, though only the first report
            // is uploaded.
            maxNativeAllocatedSizeMB = MMUtil.nativeHeapAllocatedSize_MB();
            if (maxNativeAllocatedSizeMB > this.nativeThreshold) {
                onLowMemory("native");
            }
        }

        @Override
        public void onHprofUploaded(String result) {
            s3Url = result;
        }
    }
}
