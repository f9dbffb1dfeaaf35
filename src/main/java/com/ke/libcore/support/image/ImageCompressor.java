/*
 * Compresses one image file on disk with Luban and returns where the result lives. compressImage
 * runs the compression synchronously into the app cache directory. It names the output from an MD5
 * hash of the source path. If the file is missing or any step throws, it returns the path it was
 * given.
 */
package com.ke.libcore.support.image;

import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.util.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

/**
 * @desc 使用Luban图片压缩第三方工具类压缩
 */
public class ImageCompressor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String compressImage(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4709, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null path makes the File constructor throw; the empty catch below swallows that, so
        // null comes back.
        try {
            final File file = new File(path);
            if (file.exists()) {
                // ignoreBy(10) leaves files below 10 KB uncompressed. get() runs synchronously on
                // this thread, and get(0) takes the single result.
                path = Luban.with(EngineApplication.getInstance()).load(file).ignoreBy(10)
                        .setTargetDir(StorageUtil.getCacheDirPath(EngineApplication.getInstance()))
                        .filter(new CompressionPredicate() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean apply(String path) {
                                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 4711, new Class[]{String.class}, Boolean.TYPE);
                                if (proxy2.isSupported) {
                                    return ((Boolean) proxy2.result).booleanValue();
                                }
                                // Only non-empty paths pass the filter and get compressed.
                                return !TextUtils.isEmpty(path);
                            }
                        })
                        .setRenameListener(new OnRenameListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public String rename(String path) {
                                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 4710, new Class[]{String.class}, String.class);
                                if (proxy2.isSupported) {
                                    return (String) proxy2.result;
                                }

                                try {
                                    MessageDigest instance = MessageDigest.getInstance("MD5");
                                    instance.update(path.getBytes());
                                    // The signum 1 keeps the 128-bit digest positive. Base 32
                                    // turns it into at most 26 characters of 0-9 and a-v, so one
                                    // source path always maps to the same cached name.
                                    return new BigInteger(1, instance.digest()).toString(32);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If hashing fails, a timestamped .png name is used, so
                                    // repeated compressions of one file no longer share a name.
                                    return "IMG_" + System.currentTimeMillis() + ".png";
                                }
                            }
                        })
                        .get().get(0).getAbsolutePath();
            }
        } catch (Exception e) {
        }
        return path;
    }
}
