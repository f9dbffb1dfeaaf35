package com.ke.httpserver.upload;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ke.httpserver.LJQDigDependencyManager;
import com.ke.httpserver.LJQTools;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.database.LJQDbUtils;
import com.ke.httpserver.event.LJQBroadcastReceiver;
import com.ke.httpserver.event.LJQPageEventManager;

/**
 * The data upload SDK's entry. init keeps the app's context and ids and, in the main process,
 * uploads what is stored whenever the network changes; the records themselves (crashes, logs,
 * network stats, ...) are stored by type and sent to the data server by type.
 */
public class LJQUploadUtils {
    /** The record types, in the order uploadLJQData sends them. */
    public static final String[] UPLOAD_TYPES = {"crash", "system_log", "netstats", "basic", "netstats_detail", "custom_event"};
    private static final String DEBUG_URL = "http://test.dig.example/";
    private static final String RELEASE_URL = "https://dig.example/";

    private static Context sAppContext;
    private static boolean sMainProcess = true;
    private static boolean sDebug;
    private static String sServerUrl;
    private static volatile LJQUploadUtils sInstance;

    private final LJQUploadManager mUploadManager;

    private LJQUploadUtils(Context context) {
        mUploadManager = LJQUploadManager.build(context);
    }

    /**
     * isMainProcess: whether this is the app's main process, where the network is watched;
     * isDebug chooses the test data server and opens the SDK's log.
     */
    public static void init(Context context, boolean isMainProcess, boolean isDebug, LJQConfigApi configApi) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sMainProcess = isMainProcess;
        sDebug = isDebug;
        LJQTools.setOpenLog(isDebug);
        LJQDigDependencyManager.setConfigApi(configApi);
        LJQCommonDataHelper.init(sAppContext);
        if (isMainProcess) {
            LJQBroadcastReceiver receiver = LJQBroadcastReceiver.getInstance();
            receiver.addFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver.register(sAppContext);
            LJQPageEventManager.getInstance(sAppContext).openMonitor();
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static boolean isMainProcess() {
        return sMainProcess;
    }

    public static boolean isDebugEvn() {
        return sDebug;
    }

    /** The data server: the one set, else the test or release server as init chose. */
    public static String getServerUrl() {
        String url = sServerUrl != null ? sServerUrl : (sDebug ? DEBUG_URL : RELEASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Points the uploads at another data server (null goes back to the default). */
    public static void setServerUrl(String serverUrl) {
        sServerUrl = serverUrl;
    }

    /** Where records of type go. */
    public static String getUploadUrl(String type) {
        return getServerUrl() + "v1/dig/" + type;
    }

    public static LJQUploadUtils getInstance() {
        if (sInstance == null) {
            synchronized (LJQUploadUtils.class) {
                if (sInstance == null) {
                    sInstance = new LJQUploadUtils(sAppContext);
                }
            }
        }
        return sInstance;
    }

    /** Sends the stored records of every type, in the background. */
    public void uploadLJQData() {
        for (String type : UPLOAD_TYPES) {
            mUploadManager.processEvent(type, false);
        }
    }

    /** Sends the stored records of type; isSync waits until they are sent. */
    public void uploadLJQDataByType(String type, boolean isSync) {
        mUploadManager.processEvent(type, isSync);
    }

    /** Marks records as uploaded (1), failed (-1) or new (0). */
    public void updateUploadFlagById(String type, long[] ids, int flag) {
        LJQDbUtils.updateUploadFlagById(type, ids, flag);
    }
}
