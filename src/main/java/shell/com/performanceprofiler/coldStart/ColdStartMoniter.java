package shell.com.performanceprofiler.coldStart;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import shell.com.performanceprofiler.upload.UploadClient;
import shell.com.performanceprofiler.utils.ColdStartTimestampUtils;

/**
 * Sends the cold start sample: each recorded moment as milliseconds after the process started
 * (-1 for a moment not reached). A start is sent at most once: upload and dropData both clear the
 * recorder.
 */
public final class ColdStartMoniter {
    private ColdStartMoniter() {
    }

    public static void upload(Activity activity) {
        if (activity == null || ColdStartRecorder.getAppAttachTime() == 0) {
            return;
        }
        long launch = ColdStartTimestampUtils.getLaunchTs();
        Map<String, Object> sample = new LinkedHashMap<>();
        sample.put("type", "cold_start");
        sample.put("page", activity.getClass().getName());
        sample.put("appAttach", since(launch, ColdStartRecorder.getAppAttachTime()));
        sample.put("appOnCreate", since(launch, ColdStartRecorder.getAppOnCreateTime()));
        sample.put("activityOnCreate", since(launch, ColdStartRecorder.getActivityOnCreateTime()));
        sample.put("activityFirstFrame", since(launch, ColdStartRecorder.getActivityFirstFrameTime()));
        sample.put("activityRerender", since(launch, ColdStartRecorder.getActivityRerender()));
        ColdStartRecorder.clear();
        UploadClient.upload(new Gson().toJson(sample));
    }

    /** Forgets this start, e.g. when it did not open the main screen, so it is never sent. */
    public static void dropData() {
        ColdStartRecorder.clear();
    }

    private static long since(long launch, long moment) {
        return moment == 0 ? -1 : moment - launch;
    }
}
