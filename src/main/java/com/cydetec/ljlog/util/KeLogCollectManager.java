/*
 * Routes log messages to a file Printer and answers time-range queries over the log files in that
 * printer's folder. printer writes through the Printer when the process is flagged as main, and
 * otherwise forwards the message through AIDLManager only when both enable and multiProcessEnable
 * are set; mainPrint writes locally whatever the process. Queries list the folder, read each
 * file's start and end times through KeLogFileUtils and hand the matching files to a callback,
 * first asking the Printer to change file and waiting for its callback when that is needed. All
 * state lives in the singleton from getInstance, so enable(true) must be set, and init called for
 * local writes, before any message is written.
 */
package com.cydetec.ljlog.util;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.prirevio.process.connect.MainProcessConnector;
import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.aidl.AIDLManager;
import com.cydetec.ljlog.bean.FileBean;
import com.cydetec.ljlog.bean.SalvageInfo;
import com.cydetec.ljlog.file.printe.Printer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 请使用{@link LogCollectSDK}
 */
public class KeLogCollectManager {

    /**
     * Passed to every PatchProxy.proxy call in this class; it is public and static so it can be
     * assigned from outside, and this class never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CollectManager";
    /**
     * Held weakly so the manager does not keep the Application alive; once it is collected,
     * getApplication returns null and startAIDL does nothing.
     */
    private WeakReference<Application> application;
    /**
     * Set by init; while null, printing is skipped and queries answer with null, an empty array or
     * empty lists.
     */
    private Printer filePrinter;
    /**
     * Receives exceptions passed to LogError, after its errorNumber counter is raised.
     */
    private LogCollectSDK.LogCollectError logCollectError;
    private boolean isDebug;
    /**
     * False by default, so nothing is written until enable(true) is called.
     */
    private boolean enable;
    private static KeLogCollectManager instance;
    /**
     * Chooses the branch in printer: true writes to filePrinter, false forwards over AIDL.
     */
    private boolean mainProgress;
    /**
     * Off by default, so messages from a process not flagged as main are dropped until it is
     * turned on.
     */
    private boolean multiProcessEnable = false;

    private KeLogCollectManager() {
    }

    public void setMultiProcessEnable(boolean enable) {
        multiProcessEnable = enable;
    }

    /**
     * The private constructor makes this lazily created object the only instance.
     */
    public static KeLogCollectManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21405, new Class[0], KeLogCollectManager.class);
        if (patchProxyResult.isSupported) {
            return (KeLogCollectManager) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new KeLogCollectManager();
        }
        return instance;
    }

    public void init(Printer printer) {
        filePrinter = printer;
    }

    public void setLogCollectError(LogCollectSDK.LogCollectError error) {
        logCollectError = error;
    }

    /**
     * 日志异常处理
     */
    public void LogError(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 21406, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logCollectError != null) {
            // The counter is raised before the callback runs, so the handler already sees this
            // error counted.
            logCollectError.errorNumber++;
            logCollectError.exception(exception);
        }
    }

    public void printer(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the main process the message goes to the file printer; in any other it is sent over
        // AIDL, and exceptions from that call are printed rather than rethrown.
        if (mainProgress) {
            if (filePrinter != null && enable) {
                filePrinter.println(message);
            }
        } else {
            if (!enable || !multiProcessEnable) {
                return;
            }
            try {
                AIDLManager.getInstance().log(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void mainPrint(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21408, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike printer, this ignores mainProgress and multiProcessEnable, and it also drops null
        // or empty messages.
        if (filePrinter != null && enable && !TextUtils.isEmpty(message)) {
            filePrinter.println(message);
        }
    }

    /**
     * 查询文件
     */
    public void getFilesPath(final long startTime, final long endTime, final LogCollectSDK.QueryResultCallBack<List<FileBean>> queryResultCallBack) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), queryResultCallBack}, this, changeQuickRedirect, false, 21409, new Class[]{Long.TYPE, Long.TYPE, LogCollectSDK.QueryResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both early exits call back with null rather than an empty list, so callers must handle
        // null.
        if (filePrinter == null) {
            queryResultCallBack.onResultCallback(null);
            return;
        }
        File rootFile = new File(filePrinter.getFolderPath());
        if (!rootFile.exists()) {
            queryResultCallBack.onResultCallback(null);
            return;
        }
        // When a change is needed, selection runs inside changeFile's callback, whatever result
        // that reports; otherwise it runs at once on the calling thread.
        if (needChangeFile(endTime, rootFile)) {
            filePrinter.changeFile(new KeLogCompressManager.CompressResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void compressResult(boolean result) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21421, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The folder is listed inside the callback, not before changeFile was called.
                    KeLogCollectManager.this.selectFile(startTime, endTime, KeLogCollectManager.this.getFiles(), queryResultCallBack);
                }
            });
        } else {
            selectFile(startTime, endTime, getFiles(), queryResultCallBack);
        }
    }

    private boolean needChangeFile(long endTime, File rootFile) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(endTime), rootFile}, this, changeQuickRedirect, false, 21410, new Class[]{Long.TYPE, File.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Keeps names 10 to 20 characters long; listFiles promises no order, so files[0] is
        // whichever matching file the file system returns first.
        File[] files = rootFile.listFiles(new FileFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean accept(File file) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21422, new Class[]{File.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                return file != null && file.getName() != null && file.getName().length() >= 10 && file.getName().length() <= 20;
            }
        });
        // No change is needed when no file matches or when the first one's start time reads as 0.
        if (files.length == 0 || !files[0].exists()) {
            return false;
        }
        long firstStartTime = KeLogFileUtils.getStartTime(files[0]);
        if (firstStartTime == 0) {
            return false;
        }
        // Example: a file starting at 1000 with endTime 5000 needs a change; with endTime 800 it
        // does not, since the query ends before that file starts.
        if (firstStartTime < endTime) {
            return true;
        }
        return false;
    }

    private void selectFile(long startTime, long endTime, File[] rootFile, LogCollectSDK.QueryResultCallBack<List<FileBean>> queryResultCallBack) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), rootFile, queryResultCallBack}, this, changeQuickRedirect, false, 21411, new Class[]{Long.TYPE, Long.TYPE, File[].class, LogCollectSDK.QueryResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback, no file times are read and nothing is reported.
        if (queryResultCallBack != null) {
            List<FileBean> files = new ArrayList<>();
            // listFiles gives null when the folder cannot be listed; that counts as no files here.
            int length = rootFile == null ? 0 : rootFile.length;
            for (int i = 0; i < length; i++) {
                File logFile = rootFile[i];
                if (logFile != null && logFile.exists()) {
                    long firstStatTime = KeLogFileUtils.getStartTime(logFile);
                    long lastEndTime = KeLogFileUtils.getEndTime(logFile);
                    // A file with valid times, first below last and neither 0, matches if the
                    // query end falls in (first, last], the query start falls in [first, last), or
                    // the query spans the whole file. Example: file 100 to 200 matches query 150
                    // to 300 by its start, 50 to 150 by its end and 50 to 300 by spanning; query
                    // 200 to 300 does not, since its start equals the file's end.
                    if (firstStatTime < lastEndTime && firstStatTime != 0 && lastEndTime != 0 && ((endTime <= lastEndTime && endTime > firstStatTime) || ((startTime >= firstStatTime && startTime < lastEndTime) || (startTime < firstStatTime && endTime > lastEndTime)))) {
                        files.add(new FileBean(firstStatTime, lastEndTime, logFile.getAbsolutePath()));
                    }
                }
            }
            // Called even when nothing matched, with an empty list.
            queryResultCallBack.onResultCallback(files);
        }
    }

    public long getFileLastTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21412, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        if (filePrinter == null) {
            return 0;
        }
        File rootFile = new File(filePrinter.getFolderPath());
        if (!rootFile.exists()) {
            return 0;
        }
        // Accepts names of at least 10 characters, with no upper bound on length.
        File[] files = rootFile.listFiles(new FileFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean accept(File file) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21423, new Class[]{File.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                return file != null && file.getName() != null && file.getName().length() >= 10;
            }
        });
        if (files == null) {
            return 0;
        }
        // Keeps the smallest nonzero start time among the files: starts of 300, 0 and 100 give
        // 100; 0 is returned when no file has a nonzero start.
        long endTime = 0;
        for (File file : files) {
            long firstStatTime = KeLogFileUtils.getStartTime(file);
            if (firstStatTime != 0 && (endTime == 0 || endTime > firstStatTime)) {
                endTime = firstStatTime;
            }
        }
        return endTime;
    }

    /**
     * 查询日志文件
     *
     * @param recordList 跨度
     */
    public void queryLogFile(List<SalvageInfo> recordList, LogCollectSDK.ILogFileCallBack iLogFileCallBack) {
        if (PatchProxy.proxy(new Object[]{recordList, iLogFileCallBack}, this, changeQuickRedirect, false, 21413, new Class[]{List.class, LogCollectSDK.ILogFileCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback or no records it only logs a warning and never calls back.
        if (iLogFileCallBack == null) {
            Log.w(TAG, "queryLogFile >> ILogFileCallBack is null.");
        } else if (recordList == null || recordList.isEmpty()) {
            Log.w(TAG, "queryLogFile >> SalvageInfoList is null.");
        } else if (filePrinter == null) {
            Log.w(TAG, "queryLogFile >> filePrinter is null or enable:" + enable);
            // Without a printer each record id still gets an answer, mapped to an empty list, so
            // the callback fires once; repeated ids collapse into one map entry.
            HashMap hashMap = new HashMap();
            for (SalvageInfo salvageInfo : recordList) {
                hashMap.put(salvageInfo.getRecordId(), Collections.emptyList());
            }
            iLogFileCallBack.queryLog(hashMap);
        } else {
            salvageQuery(recordList, iLogFileCallBack);
        }
    }

    /**
     * 查询补救数据
     *
     * @param recordList 跨度
     */
    private void salvageQuery(final List<SalvageInfo> recordList, final LogCollectSDK.ILogFileCallBack iLogFileCallBack) {
        if (PatchProxy.proxy(new Object[]{recordList, iLogFileCallBack}, this, changeQuickRedirect, false, 21414, new Class[]{List.class, LogCollectSDK.ILogFileCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filePrinter == null) {
            Log.w(TAG, "queryLogFile >> filePrinter is null or enable:" + enable);
            HashMap hashMap = new HashMap();
            for (SalvageInfo salvageInfo : recordList) {
                hashMap.put(salvageInfo.getRecordId(), Collections.emptyList());
            }
            iLogFileCallBack.queryLog(hashMap);
            return;
        }
        // The lookup runs only inside changeFile's callback and ignores the result flag it
        // reports.
        filePrinter.changeFile(new KeLogCompressManager.CompressResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void compressResult(boolean result) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21424, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // filePrinter is read again at callback time; if it is null by then,
                // iLogFileCallBack never gets an answer.
                if (KeLogCollectManager.this.filePrinter != null) {
                    KeLogFileUtils.dealSalveQuery(KeLogCollectManager.this.filePrinter.getFolderPath(), recordList, iLogFileCallBack);
                }
            }
        });
    }

    private File[] getFiles() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21415, new Class[0], File[].class);
        if (patchProxyResult.isSupported) {
            return (File[]) patchProxyResult.result;
        }
        // Both early exits return an empty array, never null; listFiles below can still return
        // null, which selectFile treats as empty.
        if (filePrinter == null) {
            return new File[0];
        }
        File rootFile = new File(filePrinter.getFolderPath());
        if (!rootFile.exists()) {
            return new File[0];
        }
        return rootFile.listFiles(new FileFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean accept(File file) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21425, new Class[]{File.class}, Boolean.TYPE);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                // Only files ending in .press are offered for selection, unlike the name-length
                // filters used by the time checks.
                return file != null && file.getName() != null && file.getName().endsWith(".press");
            }
        });
    }

    public void clearFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (filePrinter == null) {
            return;
        }
        KeLogFileManager.getInstance().clearFile(filePrinter.getFolderPath());
    }

    /**
     * Read on every printer and mainPrint call, so turning it off stops writes at once.
     */
    public void enable(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setApplication(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 21417, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        application = new WeakReference<>(app);
    }

    public Application getApplication() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21418, new Class[0], Application.class);
        if (patchProxyResult.isSupported) {
            return (Application) patchProxyResult.result;
        }
        // Null when setApplication was never called or the Application has been collected.
        if (application != null) {
            return application.get();
        }
        return null;
    }

    public void getCompressFilesPath(final long startTime, final long endTime, final LogCollectSDK.QueryResultCallBack<String> queryResultCallBack) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), queryResultCallBack}, this, changeQuickRedirect, false, 21419, new Class[]{Long.TYPE, Long.TYPE, LogCollectSDK.QueryResultCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the same time-range selection as getFilesPath and hands its list, which may be
        // null, to KeLogFileUtils.compressFile with the original range; the caller's callback gets
        // whatever string compressFile reports.
        getFilesPath(startTime, endTime, new LogCollectSDK.QueryResultCallBack<List<FileBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResultCallback(List<FileBean> fileBeanList) {
                if (PatchProxy.proxy(new Object[]{fileBeanList}, this, changeQuickRedirect, false, 21426, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                KeLogFileUtils.compressFile(startTime, endTime, fileBeanList, queryResultCallBack);
            }
        });
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean getDebug() {
        return isDebug;
    }

    /**
     * Must be set to true in the main process; left false, printer takes the AIDL route even
     * there.
     */
    public void setIsMainProgress(boolean mainProgress2) {
        mainProgress = mainProgress2;
    }

    /**
     * Does nothing until setApplication has stored an Application that is still alive.
     */
    public void startAIDL() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (application != null && application.get() != null) {
            // The connector binds to the main process service when it is first created.
            MainProcessConnector.Holder.getInstance(application.get());
        }
    }
}
