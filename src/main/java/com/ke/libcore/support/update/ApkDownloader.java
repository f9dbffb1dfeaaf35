/*
 * Downloads an APK from a URL to one fixed path in the app's internal files directory and hands it
 * to ApkInstaller when it finishes. download first checks storage permission and asks for it only
 * when needed. startDownloadTask then deletes any earlier file, shows a progress dialog and starts
 * a FileDownloader task whose listener moves the dialog's progress bar. On completion the dialog
 * switches to an install state and installation starts at once, and the dialog's right button can
 * start it again later. setCancelable must be called before download, because mCancelable is read
 * when the dialog is built and again on error.
 */
package com.ke.libcore.support.update;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;
import com.ke.libcore.core.ui.widget.dialog.DialogFactory;
import com.ke.libcore.core.ui.dialog.preset.ProgressDialog;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.util.AppContextUtils;
import com.homelink.ljpermission.PermissionRequester;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载apk并在下载完成后交给安装器
 * 位置: 应用内部files目录/Download/****.apk(app的唯一标识)
 */
public class ApkDownloader {

    /**
     * The name depends only on the app tag, so every download for this app overwrites the same
     * file.
     */
    private static final String fileName = AppConfig.getCurrentAppTag() + ".apk";
    /**
     * Built in a static initializer, so EngineApplication.getInstance() must already return the
     * application when this class is first loaded; DIRECTORY_DOWNLOADS supplies only the subfolder
     * name, and the folder sits under internal storage.
     */
    private static final String downloadDir =  EngineApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;
    /**
     * The same path is used for writing, for deleting the old file and for installing.
     */
    public static final String apkPath = downloadDir + File.separator + fileName;

    /**
     * Created by showProgressDialog and reused while it is still showing.
     */
    private BaseDialog progressDialog;
    /**
     * Kept so a second start is ignored while this task runs, and so the cancel button can pause
     * it.
     */
    private BaseDownloadTask downloadTask;
    /**
     * False from the start of a download until completed() runs; the install button reads it under
     * the class lock so it never installs a partial file.
     */
    private volatile boolean downloaded;
    private ApkInstaller installer;

    // 是否可以取消下载
    private boolean mCancelable;

    public ApkDownloader() {
        installer = new ApkInstaller();
    }

    /**
     * Public entry point; a null activity or an empty URL does nothing at all.
     */
    public void download(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        checkStoragePermission(activity, url);
    }

    private void checkStoragePermission(final Activity activity, final String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        // WRITE_EXTERNAL_STORAGE is requested only at runtime on Android 6.0+ when the app also
        // targets 23+ and does not hold it yet; older setups already hold install-time
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && !PermissionRequester.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Nothing to ask for, so the download starts synchronously without a permission prompt.
        if (permissions.size() == 0) {
            beginDownload(activity, url);
            return;
        }
        // The request is asynchronous; a null or empty denied list counts as fully granted and
        // starts the download.
        PermissionRequester.with(activity).permissions(permissions).callback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> grantedPermissionList, List<String> deniedPermissionList) {
                if (deniedPermissionList == null || deniedPermissionList.size() == 0) {
                    beginDownload(activity, url);
                } else {
                    onStoragePermissionDenied(activity,url);
                }
            }
        }).begin();
    }

    private void onStoragePermissionDenied(Activity activity, String url){

    }

    private void beginDownload(final Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        startDownloadTask(activity, url);
    }

    private void startDownloadTask(final Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A second call while the task runs is ignored, so two tasks never write to apkPath at
        // once.
        if (downloadTask != null && downloadTask.isRunning()) {
            return;
        }
        // Removes any APK left by an earlier run, so the file at apkPath only ever comes from this
        // download.
        deleteOldApk();
        showProgressDialog(activity);
        // Uses the same class-wide lock as the install button, so the button never sees a stale
        // true from a previous run.
        synchronized (ApkDownloader.class) {
            downloaded = false;
        }
        // FileDownloader must be set up with a context before getImpl() is used; it is called on
        // every start.
        FileDownloader.setup(EngineApplication.getInstance());
        downloadTask = FileDownloader.getImpl().create(url).setPath(apkPath).setListener(new FileDownloadListener() {
            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Float math keeps soFarBytes * 100 from overflowing int once a file passes about
                // 21 MB. For example, 512 of 2048 bytes gives 25. An unknown total (0 or -1) shows
                // no progress.
                if (totalBytes <= 0) {
                    return;
                }
                int progress = (int) (soFarBytes * 1.0f / totalBytes * 100f);
                updateProgress(progress);
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Set before the automatic install, so the dialog's install button works if that
                // install does not go through.
                synchronized (ApkDownloader.class) {
                    downloaded = true;
                }
                // Pins the bar at 100, since the last progress callback may have reported less.
                updateProgress(100);
                showInstallState();
                // Automatic install; if the installer rejects the file or lacks permission, the
                // user can retry with the dialog's install button.
                installer.install(activity, apkPath);
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // A forced update keeps its dialog: closing it would let the old version go on.
                if (mCancelable && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
            }

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }
        });
        downloadTask.start();
    }

    private void deleteOldApk() {
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Left button is cancel and right button is confirm; an existing dialog that is still showing
     * is kept rather than stacked.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = DialogFactory.createConfirmDialog(
                activity,
                "系统升级中",
                AppContextUtils.getString(R.string.lib_dialog_cancel),
                AppContextUtils.getString(R.string.lib_dialog_sure),
                new OnButtonClickListener() {
                    @Override
                    public void onClick(View v, DialogController controller) {
                        // Pauses rather than discarding the task, so downloadTask still refers to
                        // it afterwards.
                        if (downloadTask != null) {
                            downloadTask.pause();
                        }
                        progressDialog.dismiss();
                    }
                },
                new OnButtonClickListener() {
                    @Override
                    public void onClick(View v, DialogController controller) {
                        synchronized (ApkDownloader.class) {
                            // Before completion, or once the file has gone, tapping the button
                            // does nothing.
                            if (downloaded && new File(apkPath).exists()) {
                                installer.install(activity, apkPath);
                            }
                        }
                    }
                });
        // Non-cancelable mode hides the buttons and blocks back-key dismissal, so a forced update
        // cannot be skipped.
        applyCancelable();
        progressDialog.setCancelable(mCancelable);
    }

    /**
     * Calls are ignored once the dialog is closed; the cast requires the dialog's controller to be
     * a ProgressDialog.
     */
    private void updateProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            ProgressDialog controller = (ProgressDialog) progressDialog.getController();
            controller.setProgress(progress);
        }
    }

    /**
     * Relabels the right button as install; cancel and its divider reappear only when cancelable,
     * so a forced update offers nothing but install.
     */
    private void showInstallState() {
        ProgressDialog controller = (ProgressDialog) progressDialog.getController();
        controller.getRightButton().setText(AppContextUtils.getString(R.string.lib_update_install));
        controller.getButtonLayout().setVisibility(View.VISIBLE);
        controller.getRightButton().setVisibility(View.VISIBLE);
        if (mCancelable) {
            controller.getBottomDivider().setVisibility(View.VISIBLE);
            controller.getLeftButton().setVisibility(View.VISIBLE);
        } else {
            controller.getBottomDivider().setVisibility(View.GONE);
            controller.getLeftButton().setVisibility(View.GONE);
        }
    }

    private void applyCancelable() {
        ProgressDialog progressDialogController = (ProgressDialog) progressDialog.getController();
        progressDialogController.setButtonsVisible(mCancelable);
    }

    /**
     * Takes effect only for dialogs built after this call.
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }
}
