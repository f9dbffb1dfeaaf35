package com.ke.crashly.salvage;

import com.cydetec.common.utils.threadpool.LJThreadPool;
import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.bean.FileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ke.crashly.LJCLog;
import com.ke.crashly.salvage.bean.ReportParamsBean;
import com.ke.crashly.salvage.bean.SalvageInfo;
import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.s3file.LJQS3HttpManager;
import com.ke.httpserver.upload.LJQUploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Log salvage: the data server may ask a device for its logs of some periods (to look into a
 * problem). pullSalvage fetches those requests, uploads the log files of each period and answers
 * each request: 1 with the files' addresses, 2 when there is no log for the period, 3 when the
 * files could not be uploaded.
 */
public class SalvageHelper {
    public static final int STATE_UPLOADED = 1;
    public static final int STATE_NO_LOG = 2;
    public static final int STATE_UPLOAD_FAILED = 3;

    private static volatile boolean sPushSalvageEnabled;

    /** Whether salvage requests that arrive by push are answered. */
    public static void setPushSalvageEnabled(boolean enabled) {
        sPushSalvageEnabled = enabled;
    }

    public static boolean isPushSalvageEnabled() {
        return sPushSalvageEnabled;
    }

    /** Fetches and answers the server's salvage requests, in the background. */
    public static void pullSalvage() {
        LJThreadPool.post(new Runnable() {
            @Override
            public void run() {
                syncPullSalvage();
            }
        });
    }

    static void syncPullSalvage() {
        String packageName = LJQSysUtil.getPackageName(LJQUploadUtils.getAppContext());
        List<SalvageInfo> requests = SalvageApi.getInstance().syncQuerySalvage(LJQCommonDataHelper.getInstance().getUdid(), packageName);
        if (requests.isEmpty()) {
            LJCLog.d("pullSalvage: nothing asked");
            return;
        }
        handleSalvage(requests);
    }

    /** Finds the log files of each request's period and answers it. */
    public static void handleSalvage(final List<SalvageInfo> requests) {
        final Map<String, SalvageInfo> byRecord = new HashMap<>();
        for (SalvageInfo info : requests) {
            byRecord.put(info.getRecordId(), info);
        }
        Gson gson = new Gson();
        List<com.cydetec.ljlog.bean.SalvageInfo> logRequests = gson.fromJson(gson.toJson(requests),
                new TypeToken<List<com.cydetec.ljlog.bean.SalvageInfo>>() {
                }.getType());
        LogCollectSDK.queryLog(logRequests, new LogCollectSDK.ILogFileCallBack() {
            @Override
            public void queryLog(HashMap<String, List<FileBean>> files) {
                for (Map.Entry<String, List<FileBean>> e : files.entrySet()) {
                    SalvageInfo info = byRecord.get(e.getKey());
                    answer(e.getKey(), info == null ? SalvageInfo.TYPE_SYSTEM_LOG : info.getInfoType(), e.getValue());
                }
            }
        });
    }

    private static void answer(String recordId, int infoType, List<FileBean> files) {
        if (files == null || files.isEmpty()) {
            SalvageApi.getInstance().reportState(new ReportParamsBean(recordId, STATE_NO_LOG, "无日志"));
            return;
        }
        List<ReportParamsBean.LogInfo> logPaths = new ArrayList<>();
        for (FileBean file : files) {
            String remotePath = LJQS3HttpManager.getInstance(LJQUploadUtils.getAppContext()).syncUploadFile("salvageLog",
                    MediaType.parse("text/plain;charset=UTF-8"), null, file.mNativePath);
            if (remotePath != null) {
                logPaths.add(new ReportParamsBean.LogInfo(remotePath, file.mStartTime, file.mEndTime, infoType));
            }
        }
        if (logPaths.isEmpty()) {
            SalvageApi.getInstance().reportState(new ReportParamsBean(recordId, STATE_UPLOAD_FAILED, "上传失败"));
        } else {
            SalvageApi.getInstance().reportState(new ReportParamsBean(recordId, STATE_UPLOADED, "上传成功", logPaths));
        }
    }
}
