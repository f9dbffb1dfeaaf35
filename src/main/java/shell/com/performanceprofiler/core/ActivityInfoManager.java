package shell.com.performanceprofiler.core;

import android.app.Activity;
import android.os.SystemClock;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import shell.com.performanceprofiler.model.ActivityLaunchInfo;
import shell.com.performanceprofiler.model.ReRender;
import shell.com.performanceprofiler.upload.UploadClient;

/**
 * Sends page load samples: the ones ActivityLaunchTracker measures, and one "rerender" sample per
 * activity when its page has drawn the data of its main request.
 */
public final class ActivityInfoManager {
    private static final ActivityInfoManager INSTANCE = new ActivityInfoManager();
    private final Gson gson = new Gson();
    private final Map<Activity, Boolean> rerendered = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());

    private ActivityInfoManager() {
    }

    public static ActivityInfoManager getInstance() {
        return INSTANCE;
    }

    public void simpleUpload(ActivityLaunchInfo info) {
        if (info != null) {
            UploadClient.upload(gson.toJson(info));
        }
    }

    /**
     * Only the first call for an activity counts; later redraws of the same activity are not
     * sent again.
     */
    public void recordRerenderComplete(Activity activity) {
        if (activity == null || rerendered.put(activity, Boolean.TRUE) != null) {
            return;
        }
        ActivityLaunchInfo info = new ActivityLaunchInfo(activity.getClass().getName(), -1);
        info.setType("rerender");
        ReRender reRender = new ReRender();
        reRender.setEndTime(SystemClock.elapsedRealtime());
        info.setReRender(reRender);
        simpleUpload(info);
    }
}
