package shell.com.performanceprofiler.upload;

import com.cydetec.common.utils.kelog.KeLogPrintUtils;

/**
 * Sends the profiler's samples (JSON) into the app's log (KeLog, "performance", basic-library
 * type), which the log collector keeps and uploads.
 */
public final class UploadClient {
    public static final String TAG = "performance";

    private UploadClient() {
    }

    public static void upload(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        KeLogPrintUtils.keLogPrint(1, 3, TAG, json);
    }
}
