/*
 * Logs a warning under the caller's tag; a null message is written as "null".
 */
package shell.com.performanceprofiler.utils;

import android.util.Log;

public final class LogX {
    private LogX() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
