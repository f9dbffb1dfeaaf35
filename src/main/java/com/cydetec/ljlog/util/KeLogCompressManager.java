/*
 * Gzips a finished log file into a backup and deletes the original only after the whole copy has
 * succeeded; KeLogFileUtils uses PRESS_SUFFIX to tell backups apart from the file being written.
 */
package com.cydetec.ljlog.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 日志文件压缩：写满或需要查询时，当前日志文件被 gzip 为 .press 备份文件。
 * 压缩结果的回调沿用 CompressManager.CompressResultCallBack（旧版 CollectManager 也用它）。
 */
public class KeLogCompressManager extends CompressManager {

    public static final String PRESS_SUFFIX = ".press";

    /**
     * 把 source 压缩为 target；成功后删除 source。失败时保留 source、删除不完整的 target。
     */
    public static boolean compress(File source, File target) {
        if (source == null || !source.exists()) {
            return false;
        }
        // Both streams close when the try ends, and closing the GZIPOutputStream writes the gzip
        // trailer, so an IOException thrown while closing also lands in the catch, which removes
        // the target.
        try (InputStream in = new BufferedInputStream(new FileInputStream(source));
             OutputStream out = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(target)))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            KeLogCollectManager.getInstance().LogError(e);
            target.delete();
            return false;
        }
        // The result of deleting the source is not checked; true is returned once the target is
        // complete.
        source.delete();
        return true;
    }
}
