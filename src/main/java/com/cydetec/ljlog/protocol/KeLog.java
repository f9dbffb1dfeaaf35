/*
 * Turns each log call into one JSON line and hands it to KeLogCollectManager's printer. init
 * stores the application context and passes the enable flag, and whether buildType is "debug", to
 * LogCollectSDK. release calls always reach print, while debug calls reach it only when the
 * manager's debug flag is on. print echoes to logcat when debug is on, then stops unless
 * collection is enabled. toLine records the calling thread, the current time, the first stack
 * frame outside the library packages and the params, with every key and value turned into strings.
 */
package com.cydetec.ljlog.protocol;

import android.app.Application;
import android.util.Log;

import com.cydetec.common.utils.ContextHolder;
import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.util.KeLogCollectManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 日志库对外接口。
 * release 日志在收集开启时总写入文件；debug 日志只在 debug 包中写入。
 * 每条日志写成一行 JSON：level、type、subType 和 value（线程、描述、时间、调用类与方法、参数），
 * 这些字段与日志查看页（logmapping.KeLogBean）对应。
 *
 * @see KeLogConstants level 与 type 的取值
 */
public class KeLog {

    private static final String TAG = "KeLog";

    /**
     * @param enable    是否开启日志收集
     * @param buildType 构建类型，"debug" 时 debug 日志也写入文件
     */
    public static void init(Application application, boolean enable, String buildType) {
        ContextHolder.setAppContext(application);
        // The comparison ignores case, so "Debug" or "DEBUG" also count as a debug build, and a
        // null buildType gives false.
        LogCollectSDK.init(application, enable, "debug".equalsIgnoreCase(buildType));
    }

    public static void release(int level, int type, String subType, String logDesc) {
        print(level, type, subType, logDesc, null);
    }

    public static void release(int level, int type, String subType, String logDesc, Map<String, ?> params) {
        print(level, type, subType, logDesc, params);
    }

    public static void debug(int level, int type, String subType, String logDesc) {
        if (KeLogCollectManager.getInstance().getDebug()) {
            print(level, type, subType, logDesc, null);
        }
    }

    public static void debug(int level, int type, String subType, String logDesc, Map<String, ?> params) {
        if (KeLogCollectManager.getInstance().getDebug()) {
            print(level, type, subType, logDesc, params);
        }
    }

    private static void print(int level, int type, String subType, String logDesc, Map<String, ?> params) {
        if (KeLogCollectManager.getInstance().getDebug()) {
            // Level 3 or higher becomes ERROR, exactly 2 becomes WARN, and anything else,
            // including 1 or a value such as 0, becomes INFO; a null subType falls back to TAG,
            // and a null logDesc prints as "null".
            Log.println(level >= KeLogConstants.LEVEL_ERROR ? Log.ERROR : level == KeLogConstants.LEVEL_WARN ? Log.WARN : Log.INFO,
                    subType == null ? TAG : subType, String.valueOf(logDesc));
        }
        // The logcat echo above still happens when collection is off; only the file write is
        // skipped.
        if (!KeLogCollectManager.getInstance().getEnable()) {
            return;
        }
        KeLogCollectManager.getInstance().printer(toLine(level, type, subType, logDesc, params));
    }

    static String toLine(int level, int type, String subType, String logDesc, Map<String, ?> params) {
        JSONObject value = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            value.put("threadName", Thread.currentThread().getName());
            value.put("logDesc", logDesc);
            // The time is stored as a decimal string rather than a JSON number, as are level and
            // type below.
            value.put("time", String.valueOf(System.currentTimeMillis()));
            // This must run inside the library's own call chain, so that the frames above it are
            // the library frames findCaller skips.
            StackTraceElement caller = findCaller();
            if (caller != null) {
                value.put("className", caller.getClassName());
                value.put("method", caller.getMethodName());
            }
            if (params != null) {
                JSONObject paramJson = new JSONObject();
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // String.valueOf turns null keys and values into "null"; two keys with the
                    // same text leave only the later value.
                    paramJson.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
                value.put("params", paramJson);
            }
            line.put("level", String.valueOf(level));
            line.put("type", String.valueOf(type));
            // JSONObject.put with a null value removes the key, so a null subType leaves subType
            // out of the line.
            line.put("subType", subType);
            line.put("value", value);
        } catch (JSONException e) {
            // After a JSON error the partly filled line is still returned, so it can lack later
            // fields such as level or value.
            KeLogCollectManager.getInstance().LogError(e);
        }
        return line.toString();
    }

    /**
     * 第一个不属于日志库的调用栈帧
     */
    private static StackTraceElement findCaller() {
        // The trace starts with findCaller, toLine, print and the public KeLog method, all under
        // com.cydetec.ljlog., so the first frame outside both prefixes is the code that logged.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            if (!name.startsWith("com.cydetec.ljlog.") && !name.startsWith("com.cydetec.common.utils.kelog.")) {
                return element;
            }
        }
        // Null is returned when every frame is a library frame; toLine then leaves out className
        // and method.
        return null;
    }
}
