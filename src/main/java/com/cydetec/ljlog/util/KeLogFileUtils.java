/*
 * Reads each log file's time range from its name and answers queries over a log folder. The file
 * being written is named by its start millis, and backups are named "start_end.press".
 * getStartTime and getEndTime parse these names, and getSortListFile orders a folder by start
 * time. dealSalveQuery uses overlaps to group backups by salvage record, and compressFile zips
 * chosen files into a compress folder beside the log folder.
 */
package com.cydetec.ljlog.util;

import android.text.TextUtils;

import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.bean.FileBean;
import com.cydetec.ljlog.bean.SalvageInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件的命名规则与查询：
 * 正在写的文件名为开始时间（毫秒）；备份文件名为 "开始时间_结束时间.press"。
 */
public class KeLogFileUtils {

    private static final String ZIP_DIR = "compress";

    /**
     * The name is cut at the first dot, so "1000_2000.press" gives "1000_2000", and a name with no
     * dot stays whole.
     */
    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.indexOf('.');
        return dot >= 0 ? name.substring(0, dot) : name;
    }

    /**
     * Empty, non-numeric or overflowing text gives 0, which callers treat as an invalid name.
     */
    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 文件覆盖的开始时间，名字不合规则时为0
     */
    public static long getStartTime(File file) {
        if (file == null) {
            return 0;
        }
        String base = baseName(file);
        int split = base.indexOf('_');
        // "1000_2000.press" gives 1000, an active file named "1000" also gives 1000, and "abc"
        // gives 0.
        return parse(split >= 0 ? base.substring(0, split) : base);
    }

    /**
     * 文件覆盖的结束时间：备份文件取名字中的结束时间，正在写的文件取最后修改时间
     */
    public static long getEndTime(File file) {
        if (file == null) {
            return 0;
        }
        String base = baseName(file);
        int split = base.indexOf('_');
        // Only a name with an underscore counts as a backup: "1000_2000.press" ends at 2000, while
        // "1000_" gives 0 because the empty text fails to parse.
        if (split >= 0) {
            return parse(base.substring(split + 1));
        }
        // An active file whose name is not a number gets 0 instead of its modification time, so
        // callers skip it like other invalid names.
        return getStartTime(file) == 0 ? 0 : file.lastModified();
    }

    /**
     * 目录下的文件，按开始时间从旧到新
     */
    public static List<File> getSortListFile(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return null;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Files with unparsable names get start time 0 and sort first; the sort is stable, so
        // files with equal start times keep the order that listFiles gave, and that order is
        // unspecified.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(getStartTime(o1), getStartTime(o2));
            }
        });
        return list;
    }

    /**
     * 文件时间段 [startTime, endTime] 与任一补捞时间段有交集（含端点）
     */
    static boolean overlaps(long startTime, long endTime, List<SalvageInfo.RealPeriod> periods) {
        if (periods == null) {
            return false;
        }
        for (SalvageInfo.RealPeriod period : periods) {
            // An empty or reversed period, where start >= end, never matches.
            if (period == null || period.startTime >= period.endTime) {
                continue;
            }
            // The test uses closed intervals: file [100, 200] and period [200, 300] overlap at
            // 200, while period [201, 300] does not.
            if (startTime <= period.endTime && endTime >= period.startTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按补捞记录分组备份文件：每个 recordId 都在结果中（无文件时为空列表），
     * 一个文件归入所有与其时间段有交集的记录
     */
    public static void dealSalveQuery(String folderPath, List<SalvageInfo> recordList, LogCollectSDK.ILogFileCallBack callBack) {
        // Every valid recordId gets a list up front, so it appears in the result even with no
        // files, and result.get below never returns null for such an id.
        HashMap<String, List<FileBean>> result = new HashMap<>();
        for (SalvageInfo info : recordList) {
            // A repeated recordId keeps a single list, and a matching file is added to that list
            // once for each record that carries the id.
            if (info != null && !TextUtils.isEmpty(info.getRecordId())) {
                result.put(info.getRecordId(), new LinkedList<FileBean>());
            }
        }
        List<File> files = getSortListFile(new File(folderPath));
        if (files != null) {
            for (File file : files) {
                // Only backups are offered; the file still being written has no suffix and is
                // never included.
                if (!file.getName().endsWith(KeLogCompressManager.PRESS_SUFFIX)) {
                    continue;
                }
                long start = getStartTime(file);
                long end = getEndTime(file);
                // Names that fail to parse, and backups whose range is empty or reversed, are
                // skipped.
                if (start == 0 || end == 0 || start >= end) {
                    continue;
                }
                for (SalvageInfo info : recordList) {
                    if (info == null || TextUtils.isEmpty(info.getRecordId())) {
                        continue;
                    }
                    if (overlaps(start, end, info.getRealPeriod())) {
                        // Files arrive sorted by start time, so each record's list runs from
                        // oldest to newest.
                        result.get(info.getRecordId()).add(new FileBean(start, end, file.getAbsolutePath()));
                    }
                }
            }
        }
        // The callback runs once, on the calling thread, even when the folder is missing and every
        // list is empty.
        callBack.queryLog(result);
    }

    /**
     * 把查到的日志文件打成一个 zip（日志目录旁的 compress/开始_结束.zip），回调其路径；
     * 没有文件或打包失败时回调 null
     */
    public static void compressFile(long startTime, long endTime, List<FileBean> fileBeanList, LogCollectSDK.QueryResultCallBack<String> callBack) {
        if (callBack == null) {
            return;
        }
        if (fileBeanList == null || fileBeanList.isEmpty()) {
            callBack.onResultCallback(null);
            return;
        }
        // The zip folder is a sibling of the log folder: for /x/logs/1000_2000.press it is
        // /x/compress.
        File first = new File(fileBeanList.get(0).mNativePath);
        File zipDir = new File(first.getParentFile().getParentFile(), ZIP_DIR);
        if (!zipDir.exists() && !zipDir.mkdirs()) {
            callBack.onResultCallback(null);
            return;
        }
        // An existing zip with the same range is overwritten, since FileOutputStream truncates it.
        File zipFile = new File(zipDir, startTime + "_" + endTime + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (FileBean bean : fileBeanList) {
                File file = new File(bean.mNativePath);
                // Files deleted since the query are skipped, so the zip can hold fewer entries
                // than fileBeanList, or none.
                if (!file.exists()) {
                    continue;
                }
                // Entries use the bare file name; a repeated name raises a duplicate-entry
                // ZipException, which the catch below turns into a null result.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            KeLogCollectManager.getInstance().LogError(e);
            // The partial archive is removed, so a caller is never handed a broken zip.
            zipFile.delete();
            callBack.onResultCallback(null);
            return;
        }
        callBack.onResultCallback(zipFile.getAbsolutePath());
    }
}
