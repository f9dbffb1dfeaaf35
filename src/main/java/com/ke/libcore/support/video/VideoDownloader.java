/*
 * Downloads a video from a URL into the camera directory while a progress dialog is shown, then
 * asks the media scanner to index the finished file. downloadVideo shows the dialog and pauses any
 * running task. It picks a file name from setFileName or from an MD5 of the URL, deletes any file
 * at that path and starts a FileDownloader task whose listener feeds percentages to the dialog. On
 * completion the dialog is hidden and a scan broadcast is sent; on error it is hidden and a
 * failure toast is shown. Each instance is bound to one Activity, whose context also sends the
 * broadcast.
 */
package com.ke.libcore.support.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.FileConfig;
import com.ke.libcore.core.ui.progress.DownloadProgressDialog;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.file.FileCleaner;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 视频下载器
 */
public class VideoDownloader {

    /**
     * Set to true in completed; nothing in this class resets it for a later download.
     */
    private boolean downloaded = false;

    /**
     * The task most recently created by downloadVideo; a new call pauses it if still running and
     * then replaces it, and the dialog's cancel listener pauses whatever it holds.
     */
    private BaseDownloadTask downloadTask;

    private DownloadProgressDialog progressDialog;
    private Activity mContext;
    /**
     * Base name without extension; when null or empty, downloadVideo falls back to the MD5-based
     * name.
     */
    private String mFileName;

    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoDownloader(Activity context) {
        this.mContext = context;
        this.progressDialog = new DownloadProgressDialog(mContext);
        if (progressDialog != null) {
            // Cancelling the dialog pauses the current task before closing the dialog, so the
            // download stops rather than continuing in the background.
            progressDialog.setCancelListener(new DownloadProgressDialog.CancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                    // When the Robust patch proxy reports the call as supported, the redirect has
                    // handled it and the body below is skipped; the same guard opens each method
                    // in this file.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5270, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    downloadTask.pause();
                    progressDialog.dismiss();

                }
            });
        }
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void downloadVideo(String videoUrl) {
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 5264, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is shown before anything else, so the download must end in completed or error
        // for hideLoading to close it.
        showLoading();

        //下载中则先暂停当前任务
        if (downloadTask != null && downloadTask.isRunning())
            downloadTask.pause();

        //生成文件名称
        String fileName = mFileName + ".mp4";
        // The concatenation above runs first, so a null mFileName briefly yields "null.mp4";
        // TextUtils.isEmpty treats null and "" alike and the MD5 name replaces it, while mFileName
        // "clip" keeps "clip.mp4".
        if (TextUtils.isEmpty(mFileName)) {
            // generateFileName already ends with ".mp4".
            fileName = generateFileName(videoUrl);
        }

        // The directory is joined by plain concatenation, so it must end with a path separator for
        // the file to land inside it.
        final String savePath = FileConfig.getCameraDir() + fileName;
        Logger.e("VideoDownloadManager", "视频最终存储路径：" + savePath);
        //删除同名文件
        FileCleaner.getInstance().deletePath(savePath);
        // Setup runs on every download with the application context, so the downloader is
        // initialized before getImpl is used.
        FileDownloader.setup(EngineApplication.getInstance());

        // savePath is final and captured by the listener, so completed scans the path of this
        // particular task.
        downloadTask = FileDownloader.getImpl().create(videoUrl)
                .setPath(savePath)
                .setListener(new FileDownloadListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (PatchProxy.proxy(new Object[]{task, soFarBytes, totalBytes}, this, changeQuickRedirect, false, 5271, new Class[]{BaseDownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A zero or unknown total would make the percentage meaningless, so such
                        // events leave the dialog unchanged.
                        if (totalBytes <= 0) {
                            return;
                        }
                        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25, rounded to 25 percent.
                        int pro = Math.round((soFarBytes / (float) totalBytes) * 100);
                        Logger.e("VideoDownloadManager", "文件大小：" + totalBytes + "，当前进度：" + soFarBytes + "，百分比：" + pro + "%");
                        // Progress is applied only while the dialog is visible, so events arriving
                        // after a cancel are ignored.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.setProgress(pro);
                        }
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 5272, new Class[]{BaseDownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The file is complete at savePath before the broadcast, so the scanner
                        // sees the whole video.
                        hideLoading();
                        downloaded = true;
                        //更新系统相册
                        notifyMediaScanner(savePath);
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 5273, new Class[]{BaseDownloadTask.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        ToastUtil2.toast("文件下载失败！");
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                    }
                });
        downloadTask.start();
    }

    /**
     * 通知系统扫描文件，使其出现在相册中
     */
    private void notifyMediaScanner(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5266, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scan-file broadcast with a file URI makes the media store index the video so gallery
        // apps list it; mContext must still be usable when the download finishes.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        ToastUtil2.toast("保存成功");
    }

    /**
     * The same URL gives the same MD5 name, so downloading it again replaces the earlier copy
     * after deletePath.
     */
    public String generateFileName(String imgUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 5267, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String md5 = ContentMd5Util.md5(imgUrl);
        return md5 + ".mp4";
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An exception from showing or dismissing the dialog, for example once the activity window
        // is gone, is printed and not rethrown.
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (progressDialog != null)
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
