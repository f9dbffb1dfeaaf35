/*
 * Holds process-wide logging state in static fields: the printer, the enable flag, the application
 * and an error listener. printer passes a line on only after init has supplied a printer and
 * enable(true) has been called. queryLogFile asks the printer to change files. In the completion
 * callback it lists the ".log" files in the printer's folder and keeps those whose recorded start
 * and end times overlap a period of some SalvageInfo. It then groups their paths by that record's
 * id and hands the map to the caller.
 */
package com.cydetec.ljlog.util;

import android.app.Application;
import android.text.TextUtils;

import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.bean.FileBean;
import com.cydetec.ljlog.bean.SalvageInfo;
import com.cydetec.ljlog.file.printe.Printer;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 日志管理类
 */
public class CollectManager {

    /**
     * 是否启用
     */
    private static boolean enable;

    private static Application application;

    public static void setApplication(Application application) {
        CollectManager.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    private static Printer filePrinter;

    public static void init(Printer printer) {
        CollectManager.filePrinter = printer;

        if (null == CollectManager.filePrinter) {
        }
    }


    private static LogCollectSDK.LogCollectError logCollectError;


    public static void setLogCollectError(LogCollectSDK.LogCollectError error) {
        CollectManager.logCollectError = error;
    }


    public static void LogError(Exception exception) {

        if (logCollectError != null) {
            // The counter is incremented before the listener is called, so the listener sees a
            // count that includes this exception.
            logCollectError.errorNumber++;
            logCollectError.exception(exception);
        }

    }


    /**
     * 打印日志
     *
     * @param type
     * @param tag
     * @param content
     */
    public static void printer(int type, String tag, String content) {

        // Lines are dropped silently until both init and enable(true) have happened, in either
        // order.
        if (CollectManager.filePrinter != null && CollectManager.enable) {
            CollectManager.filePrinter.println(type, tag, content);
        }
    }

    /**
     * 获取，并压缩
     *
     * @param salvageInfoList
     * @param ILogFileCallBack
     */
    public static void queryLogFile(final List<SalvageInfo> salvageInfoList, final LogCollectSDK.ILogFileCallBack ILogFileCallBack) {
        if (CollectManager.filePrinter != null && CollectManager.enable) {
            CollectManager.filePrinter.changeFile(new CompressManager.CompressResultCallBack() {
                @Override
                public void compressResult(boolean result) {
                    // Without a caller callback there is nowhere to deliver results, so the folder
                    // is not scanned.
                    if (ILogFileCallBack == null) {
                        return;
                    }

                    final HashMap<String, List<FileBean>> fileBeans = new HashMap<>();

                    File[] files = getFiles();

                    if (files == null || files.length == 0) {
                        // An empty map rather than null is delivered when the folder is missing or
                        // holds no log files.
                        ILogFileCallBack.queryLog(fileBeans);
                        return;
                    }

                    for (File file : files) {
                        if (file == null || !file.exists()) {
                            continue;
                        }
                        long startTime = FileUtils.getStartTime(file);
                        long endTime = FileUtils.getEndTime(file);
                        // Files with a zero start or end time, or whose start is not before their
                        // end, are skipped because they cannot be placed against a period.
                        if (startTime >= endTime || startTime == 0 || endTime == 0) {
                            continue;
                        }
                        // The first SalvageInfo with an overlapping period wins, so each file
                        // lands under at most one record id.
                        String recordId = getRrcordId(startTime, endTime, salvageInfoList);
                        if (TextUtils.isEmpty(recordId)) {
                            continue;
                        }
                        FileBean fileBean = new FileBean(startTime, endTime, file.getAbsolutePath());
                        List<FileBean> fileList = fileBeans.get(recordId);
                        // A record's list is created when its first file arrives. The later put
                        // stores the same list again.
                        if (fileList == null) {
                            fileList = new LinkedList<>();
                        }
                        fileList.add(fileBean);
                        fileBeans.put(recordId, fileList);
                    }

                    ILogFileCallBack.queryLog(fileBeans);
                }
            });
        }
    }

    /**
     * Returns null when the list is null or empty, or when no entry overlaps. Null entries and
     * entries without periods are skipped.
     */
    private static String getRrcordId(long startTime, long endTime, List<SalvageInfo> salvageInfoList) {
        if (salvageInfoList == null || salvageInfoList.size() == 0) {
            return null;
        }
        for (SalvageInfo salvageInfo : salvageInfoList) {
            if (salvageInfo == null || salvageInfo.getRealPeriod() == null || salvageInfo.getRealPeriod().size() == 0) {
                continue;
            }
            if (filterFile(startTime, endTime, salvageInfo.getRealPeriod())) {
                return salvageInfo.getRecordId();
            }
        }
        return null;
    }

    private static File[] getFiles() {
        if (CollectManager.filePrinter == null) {
            return new File[0];
        }
        File file = new File(CollectManager.filePrinter.getFolderPath());
        if (!file.exists()) {
            return new File[0];
        }
        // 例: *.log
        return file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname != null && pathname.getName() != null && pathname.getName().endsWith(".log");
            }
        });
    }

    private static boolean filterFile(long startTime, long endTime, List<SalvageInfo.RealPeriod> list) {
        if (list != null && list.size() != 0) {
            for (SalvageInfo.RealPeriod realPeriod : list) {
                if (realPeriod == null || realPeriod.startTime >= realPeriod.endTime) {
                    continue;
                }
                // These clauses match when the file's range contains the period start, contains
                // the period end, or lies strictly inside the period. For a period of 150–300, a
                // file of 100–200 matches the first clause, 160–170 matches the third, and 100–140
                // matches none.
                if ((startTime <= realPeriod.startTime && endTime >= realPeriod.startTime)
                        || (startTime <= realPeriod.endTime && endTime >= realPeriod.endTime)
                        || (startTime > realPeriod.startTime && endTime < realPeriod.endTime)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void clearFiles() {
        if (CollectManager.filePrinter == null) {
            return;
        }
        // Nothing is deleted before init has set a printer, since the folder path comes from it.
        FileUtils.clearFiles(CollectManager.filePrinter.getFolderPath());
    }

    public static void enable(boolean enableValue) {
        CollectManager.enable = enableValue;
    }
}
