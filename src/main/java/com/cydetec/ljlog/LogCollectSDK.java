/*
 * Sets up log collection for the app and exposes static entry points that forward to the
 * KeLogCollectManager singleton. init stores the application, the enable and debug flags, and
 * whether this is the main process. A disabled collector stops there, and a secondary process
 * starts the AIDL link and stops. The main process registers a router callback that prints logs
 * received from other processes, then builds a memory-mapped file printer in the app's external or
 * cache directory. reset replays init with the stored settings.
 */
package com.cydetec.ljlog;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.prirevio.process.message.MessageSource;
import com.prirevio.process.provider.MessageRouter;
import com.prirevio.process.util.MessageUtils;
import com.cydetec.common.utils.kelog.KeLogPrintListener;
import com.cydetec.common.utils.kelog.KeLogPrintUtils;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.ljlog.bean.FileBean;
import com.cydetec.ljlog.bean.SalvageInfo;
import com.cydetec.ljlog.file.DefaultsFactory;
import com.cydetec.ljlog.file.backup.FileSizeBackupStrategy;
import com.cydetec.ljlog.file.delete.FileAndTimeDeleteStrategy;
import com.cydetec.ljlog.file.printe.MMAPPrinter;
import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.ljlog.protocol.KeLogConstants;
import com.cydetec.ljlog.util.KeLogCollectManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app对接需要的处理
 */
public class LogCollectSDK {
    /**
     * Looked up on first use by isMainProcess or getProcessName and reused afterwards.
     */
    private static String PROCESS_NAME;
    private static final String FILE_NAME = "ljcollect";
    /**
     * Once init registers it with KeLogPrintUtils, it passes each log's level, priority, tag,
     * message and optional extra map on to KeLog.release.
     */
    private static KeLogPrintListener keLogPrintListener = new KeLogPrintListener() {
        @Override
        public void logPrint(int level, int priority, String tag, String msg, Map<String, String> extra) {
            KeLog.release(level, priority, tag, msg, extra);
        }

        @Override
        public void logPrint(int level, int priority, String tag, String msg) {
            KeLog.release(level, priority, tag, msg);
        }
    };

    synchronized public static void init(Application application, final boolean enable, boolean isDebug) {
        if (application == null) {
            return;
        }
        // These values are stored before the enable check, so reset can replay init with the same
        // settings even when collection was disabled.
        KeLogCollectManager.getInstance().setApplication(application);
        KeLogCollectManager.getInstance().enable(enable);
        KeLogCollectManager.getInstance().setDebug(isDebug);
        KeLogCollectManager.getInstance().setIsMainProgress(isMainProcess(application));

        if(!enable){
            return;
        }

        //子进程通过AIDL把日志发往主进程
        if (!isMainProcess(application)) {
            // Secondary processes return here, so they never register the router callback or
            // create a log file.
            KeLogCollectManager.getInstance().startAIDL();
            return;
        }

        //主进程注册解析子进程发来的消息
        MessageRouter.instance.registerCallback(KeLogConstants.KE_LOG_SEND_LOG_TO_MAIN,
                new MessageSource() {
                    @Override
                    public Message getData(Message msg) {
                        // The reply is always a message under the same key carrying true, even
                        // when the incoming message is null.
                        if (msg != null) {
                            String collectLog = MessageUtils.getMsgVal(msg);
                            KeLogCollectManager.getInstance().mainPrint(collectLog);
                        }
                        return MessageUtils.fillMsg(KeLogConstants.KE_LOG_SEND_LOG_TO_MAIN, true);
                    }
                });


        // An empty type asks for the root of the app's external files directory. Android returns
        // null there when external storage is unavailable, hence the fallback to the internal
        // cache directory.
        File fileDir = application.getExternalFilesDir("");
        if (fileDir == null) {
            fileDir = application.getCacheDir();
        }

        // Returning here also skips setting the print listener, so KeLogPrintUtils output is not
        // forwarded to KeLog.
        if (fileDir == null) {
            return;
        }
        String cachePath = fileDir.getAbsolutePath();
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }

        //设置回调
        KeLogPrintUtils.setListener(keLogPrintListener);

        // Files go under <dir>/ljcollect. Backup is given 10 * 1,048,576 = 10,485,760 bytes.
        // Deletion is given 30 days (2,592,000,000 ms) and 100 MB (104,857,600 bytes).
        KeLogCollectManager.getInstance().init(new MMAPPrinter.Builder(cachePath + File.separator + FILE_NAME)
                .backupStrategy(new FileSizeBackupStrategy(DefaultsFactory.ONE_MB * 10))
                .deleteStrategy(new FileAndTimeDeleteStrategy(DefaultsFactory.DAY_TIME * 30, DefaultsFactory.ONE_MB * 100))
                .isDebug(isDebug)
                .build());
    }

    public static void enable(final boolean enable) {
        KeLogCollectManager.getInstance().enable(enable);
    }

    /**
     * A null or empty list returns without ever invoking the callback, so callers should not wait
     * for a result in that case.
     */
    public static void queryLog(List<SalvageInfo> salvageInfos, ILogFileCallBack logFileCallBack) {
        if (salvageInfos == null || salvageInfos.size() == 0) {
            return;
        }

        KeLogCollectManager.getInstance().queryLogFile(salvageInfos, logFileCallBack);
    }

    /**
     * Compares the current process name with the package name, which Android uses as the default
     * process name. A null context or an empty name yields false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        if (PROCESS_NAME == null) {
            PROCESS_NAME = AppUtil.getProcessName();
        }
        return !TextUtils.isEmpty(PROCESS_NAME) && PROCESS_NAME.equals(context.getPackageName());
    }

    public static String getProcessName() {
        if (PROCESS_NAME == null) {
            PROCESS_NAME = AppUtil.getProcessName();
        }
        return PROCESS_NAME;
    }

    public static long getFileLastTime() {
        return KeLogCollectManager.getInstance().getFileLastTime();
    }

    public static void getFilesPath(long startTime, long endTime, QueryResultCallBack<List<FileBean>> filePath) {
        KeLogCollectManager.getInstance().getFilesPath(startTime, endTime, filePath);
    }

    public static void getCompressFilesPath(long startTime, long endTime, QueryResultCallBack<String> compressFilePathCallback) {
        KeLogCollectManager.getInstance().getCompressFilesPath(startTime, endTime, compressFilePathCallback);
    }

    public static void clearLogFiles() {
        KeLogCollectManager.getInstance().clearFiles();
    }


    public interface QueryResultCallBack<T> {
        void onResultCallback(T result);
    }

    public interface ILogFileCallBack {
        void queryLog(HashMap<String, List<FileBean>> files);
    }

    /**
     * Throttles error reports: exceptionToast runs on the first exception and then once per
     * hundred, e.g. on calls 1, 101 and 201. Calls 2 to 100 only count, and the counter wraps from
     * 100 back to 0.
     */
    public abstract static class LogCollectError {
        public int errorNumber = 0;

        /**
         * 每100次错误提示一次
         */
        public synchronized void exception(Exception e) {
            if (errorNumber == 0) {
                exceptionToast(e);
            }
            errorNumber++;
            if (errorNumber >= 100) {
                errorNumber = 0;
            }
        }

        public abstract void exceptionToast(Exception e);
    }

    public static void setLogCollectError(LogCollectError logCollectError) {
        KeLogCollectManager.getInstance().setLogCollectError(logCollectError);
    }

    /**
     * 使用当前保存的配置重新初始化
     */
    public static void reset() {
        // Runs every step of init again, including the router registration and printer
        // construction. Because both are synchronized, it waits for any init in progress.
        init(KeLogCollectManager.getInstance().getApplication(),
                KeLogCollectManager.getInstance().getEnable(),
                KeLogCollectManager.getInstance().getDebug());
    }
}
