/*
 * Downloads a URL into the PDF directory under a chosen or generated name, then passes the saved
 * file to ShareHelper.sharePdfFile. A loading dialog is shown when download starts and dismissed
 * on completion or error. Before each download, any file with the same name is deleted from the
 * target path and from two fixed external-storage download folders. setFileName affects only
 * downloads started after it; without a name, the name is derived from the URL.
 */
package com.ke.libcore.support.file;

import android.app.Activity;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.FileConfig;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.share.ShareHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FileDownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the latest task is tracked. Starting a new download pauses this one if it is still
     * running.
     */
    private BaseDownloadTask downloadTask;
    private LoadingProgressDialog loadingDialog;
    private Activity mContext;
    private String mFileName;

    public FileDownloadManager(Activity context) {
        mContext = context;
        loadingDialog = new LoadingProgressDialog(context);
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void download(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4436, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        showLoading();

        if (downloadTask != null && downloadTask.isRunning()) {
            downloadTask.pause();
        }

        // Final so the listener can use it after download returns. An empty mFileName, including
        // one never set, falls back to buildFileName.
        final String fileName = TextUtils.isEmpty(mFileName) ? buildFileName(url) : mFileName;
        final String localPath = getDownloadDir() + File.separator + fileName;

        // An existing file at the target path is removed first, so an old copy with the same name
        // does not remain there.
        FileCleaner.getInstance().deletePath(localPath);
        //删除微信下载路径下的文件
        String tencentFilePath = "/storage/emulated/0/tencent/MicroMsg/Download/" + fileName;
        //删除微信应用私有目录下载路径下的文件
        String tencentPackageFilePath = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download/" + fileName;
        // The same file name is also deleted from both fixed folders, whatever their contents;
        // deletePath just returns true when the file is absent.
        FileCleaner.getInstance().deletePath(tencentFilePath);
        FileCleaner.getInstance().deletePath(tencentPackageFilePath);

        // The downloader is set up with the application context on every call, before its instance
        // is used.
        FileDownloader.setup(EngineApplication.getInstance());
        downloadTask = FileDownloader.getImpl()
                .create(url)
                .setPath(localPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void completed(BaseDownloadTask baseDownloadTask) {
                        if (PatchProxy.proxy(new Object[]{baseDownloadTask}, this, changeQuickRedirect, false, 4442, new Class[]{BaseDownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // The dialog is closed first, and then the file at the computed path is
                        // handed to the share helper.
                        openLocalFile(localPath);
                    }

                    @Override
                    public void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{baseDownloadTask, throwable}, this, changeQuickRedirect, false, 4443, new Class[]{BaseDownloadTask.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // Any download error only closes the dialog and shows a failure toast; no
                        // retry is made.
                        ToastUtil2.toast("文件下载失败！");
                    }

                    @Override
                    public void warn(BaseDownloadTask baseDownloadTask) {

                    }
                });
        downloadTask.start();
    }

    private void openLocalFile(String localPath) {
        if (PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 4437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.e("FileDownloadManager", "localPath = " + localPath);
        ShareHelper.sharePdfFile(mContext, localPath);
    }

    /**
     * The same URL always maps to the same name, the MD5 of the URL plus ".pdf", so repeated
     * downloads of one URL overwrite each other. The suffix is ".pdf" whatever the content is.
     */
    public String buildFileName(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4438, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ContentMd5Util.md5(url) + ".pdf";
    }

    public String getDownloadDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4439, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return FileConfig.getPdfDir();
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Errors from dismissing the dialog, for example on a finishing activity, are caught and
        // printed so the download callback is not interrupted.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
