/*
 * Appends each log line to a plain file in folderPath and flushes it at once. After every write
 * the backup strategy is asked, and a backup closes the stream and compresses the file into a
 * start_end name with PRESS_SUFFIX. Each backup then offers the compressed files, in the sorted
 * list's order, to the delete strategy. The synchronized write and changeFile share currentFile
 * and outputStream. A file is opened lazily, so after a backup or an IO error the next write
 * reopens or creates one. On a restart, a file whose name has no dot or underscore is taken up
 * again.
 */
package com.cydetec.ljlog.file.printe;

import android.util.Log;

import com.cydetec.ljlog.file.DefaultsFactory;
import com.cydetec.ljlog.file.backup.BackupStrategy;
import com.cydetec.ljlog.file.delete.DeleteStrategy;
import com.cydetec.ljlog.file.flattener.LogFlattener;
import com.cydetec.ljlog.file.name.FileNameGenerator;
import com.cydetec.ljlog.util.KeLogCollectManager;
import com.cydetec.ljlog.util.KeLogCompressManager;
import com.cydetec.ljlog.util.KeLogFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 日志文件写入：每行立即写入当前文件（进程被杀也不丢已写的行）。
 * 当前文件满足备份策略时压缩为 "开始_结束.press"，再由删除策略清理旧备份。
 */
public class MMAPPrinter implements Printer {

    private static final String TAG = "MMAPPrinter";

    private final String folderPath;
    private final FileNameGenerator fileNameGenerator;
    private final BackupStrategy backupStrategy;
    private final DeleteStrategy deleteStrategy;
    private final LogFlattener logFlattener;
    private final boolean isDebug;

    private File currentFile;
    private OutputStream outputStream;

    private MMAPPrinter(Builder builder) {
        folderPath = builder.folderPath;
        // Any strategy left null in the builder comes from DefaultsFactory.
        fileNameGenerator = builder.fileNameGenerator != null ? builder.fileNameGenerator : DefaultsFactory.createFileNameGenerator();
        backupStrategy = builder.backupStrategy != null ? builder.backupStrategy : DefaultsFactory.createBackupStrategy();
        deleteStrategy = builder.deleteStrategy != null ? builder.deleteStrategy : DefaultsFactory.createDeleteStrategy();
        logFlattener = builder.logFlattener != null ? builder.logFlattener : DefaultsFactory.createLogFlattener();
        isDebug = builder.isDebug;
        // The result is ignored here; open creates the folder again and throws if it still cannot.
        new File(folderPath).mkdirs();
    }

    @Override
    public void println(String message) {
        // Writes the message as it is, without the flattener or a timestamp.
        write(message);
    }

    @Override
    public void println(int logLevel, String tag, String message) {
        // The timestamp is taken when the line is printed, not when the event happened.
        write(logFlattener.flatten(System.currentTimeMillis(), logLevel, tag, message).toString());
    }

    @Override
    public synchronized void changeFile(KeLogCompressManager.CompressResultCallBack callBack) {
        // Reports true when there is nothing to back up: no active file, or an empty one.
        boolean result = true;
        // Before the first write of this run currentFile is null, so a leftover file from an
        // earlier run is found and compressed as well.
        File active = currentFile != null ? currentFile : findActiveFile();
        // An empty file is not backed up and stays the file to write to.
        if (active != null && active.length() > 0) {
            currentFile = active;
            result = backup();
        }
        if (callBack != null) {
            callBack.compressResult(result);
        }
    }

    @Override
    public String getFolderPath() {
        return folderPath;
    }

    private synchronized void write(String line) {
        // Null lines are dropped silently.
        if (line == null) {
            return;
        }
        if (isDebug) {
            Log.d(TAG, line);
        }
        try {
            // Set to null by closeStream, so this reopens after every backup and after every IO
            // error.
            if (outputStream == null) {
                open();
            }
            outputStream.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            // Flushing each line gets it into the file before the next call, at the cost of one
            // flush per line.
            outputStream.flush();
            // Checked after the write, so the line that crosses the limit stays in the old file.
            // With a 1024-byte limit, a file at 1000 bytes that takes a 30-byte line is backed up
            // at 1030.
            if (backupStrategy.shouldBackup(currentFile)) {
                backup();
            }
        } catch (IOException e) {
            // currentFile is kept, so the next write appends to the same file again.
            closeStream();
            KeLogCollectManager.getInstance().LogError(e);
        }
    }

    /**
     * 续写上次未备份的文件，没有时新建一个以当前时间命名的文件
     */
    private void open() throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create log folder " + folderPath);
        }
        // Kept across a reopen after an error, so only the first open, or the first after a
        // backup, looks for a leftover file.
        if (currentFile == null) {
            currentFile = findActiveFile();
        }
        if (currentFile == null) {
            // The generated name must have no dot or underscore to be found again by
            // findActiveFile after a restart.
            currentFile = new File(folder, fileNameGenerator.generateFileName(System.currentTimeMillis()));
        }
        // Append mode, so continuing a leftover file keeps its earlier lines.
        outputStream = new FileOutputStream(currentFile, true);
    }

    /**
     * 正在写的文件：名字只有数字（开始时间）、没有扩展名，取最新的一个
     */
    private File findActiveFile() {
        // A null list, for example when the folder cannot be listed, means no active file.
        List<File> files = KeLogFileUtils.getSortListFile(new File(folderPath));
        if (files == null) {
            return null;
        }
        File active = null;
        for (File file : files) {
            // A dot excludes compressed backups and an underscore excludes start_end names. Files
            // whose start time reads as 0 are also skipped.
            if (file.isFile() && file.getName().indexOf('.') < 0 && file.getName().indexOf('_') < 0
                    && KeLogFileUtils.getStartTime(file) != 0) {
                // Keeps overwriting, so the last match in the list's order wins.
                active = file;
            }
        }
        return active;
    }

    private boolean backup() {
        // The stream is closed first so the compressor reads the complete file.
        closeStream();
        File source = currentFile;
        // Cleared before compressing, so the next write opens a new file even if compression
        // fails.
        currentFile = null;
        if (source == null || !source.exists()) {
            // A missing file counts as a successful backup.
            return true;
        }
        long start = KeLogFileUtils.getStartTime(source);
        // The end must be after the start, or queries skip the file.
        long end = Math.max(System.currentTimeMillis(), start + 1);
        // For example, start 1000 and end 5000 give 1000_5000 followed by PRESS_SUFFIX.
        File target = new File(folderPath, start + "_" + end + KeLogCompressManager.PRESS_SUFFIX);
        boolean result = KeLogCompressManager.compress(source, target);
        // Cleanup runs after every backup and does not change the reported result.
        deleteOldFiles();
        return result;
    }

    /**
     * 从最旧的备份开始询问删除策略
     */
    private void deleteOldFiles() {
        List<File> files = KeLogFileUtils.getSortListFile(new File(folderPath));
        if (files == null) {
            return;
        }
        // The total counts every file in the folder, including the active file, but only
        // compressed files can be deleted.
        long folderSize = 0;
        for (File file : files) {
            folderSize += file.length();
        }
        for (File file : files) {
            if (!file.getName().endsWith(KeLogCompressManager.PRESS_SUFFIX)) {
                continue;
            }
            if (deleteStrategy.shouldDelete(file, folderSize)) {
                long size = file.length();
                if (file.delete()) {
                    // Subtracted only on success, so later files see the real remaining size. With
                    // maxSize 10 and backups of 4, 4 and 4 bytes, the first is deleted at 12 and
                    // the others are kept at 8.
                    folderSize -= size;
                }
            }
        }
    }

    private void closeStream() {
        if (outputStream != null) {
            try {
                // A failed close is ignored; the stream is still dropped so the next write opens a
                // fresh one.
                outputStream.close();
            } catch (IOException e) {
                // ignored
            }
            outputStream = null;
        }
    }

    /**
     * Only folderPath is required; setters left unset stay null and become defaults in the
     * printer's constructor.
     */
    public static class Builder {
        private final String folderPath;
        private FileNameGenerator fileNameGenerator;
        private BackupStrategy backupStrategy;
        private DeleteStrategy deleteStrategy;
        private LogFlattener logFlattener;
        private boolean isDebug;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public Builder backupStrategy(BackupStrategy strategy) {
            this.backupStrategy = strategy;
            return this;
        }

        public Builder deleteStrategy(DeleteStrategy strategy) {
            this.deleteStrategy = strategy;
            return this;
        }

        public Builder logFlattener(LogFlattener flattener) {
            this.logFlattener = flattener;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public MMAPPrinter build() {
            return new MMAPPrinter(this);
        }
    }
}
