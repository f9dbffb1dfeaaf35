/*
 * Connects a file download to one PresenterSource that displays it, such as a PDF or Excel viewer.
 * load saves the URL to the source's directory and file name, shows progress in the loading view,
 * and on completion marks the file ready and asks the source to open it. The source reports back
 * through a StateListener, which hides loading and shows either the content or the error view. A
 * tap on the error view reloads the last URL. fileReady is exposed to StateViewController through
 * isDataReady.
 */
package com.ke.libcore.support.file;

import android.view.View;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileDownloadPresenter extends StateViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mUrl;
    private PresenterSource source;

    /**
     * Set to true only when a download completes, and reset to false at the start of each load and
     * on download error.
     */
    private boolean fileReady;

    private BaseDownloadTask downloadTask;

    public FileDownloadPresenter(PresenterSource source) {
        super(source.getContentView());
        this.source = source;
        // mRetryClickListener is a field initializer, so it has already run after super() and is
        // non-null here.
        this.mErrorView.setOnClickListener(mRetryClickListener);
        this.source.setStateListener(new StateListener() {
            @Override
            public void onLoadSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4430, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Called by the source once it has shown the file; only then is the loading view
                // hidden.
                hideLoading();
                refreshStateView(false);
            }

            @Override
            public void onLoadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4431, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                showErrorView();
            }
        });
    }

    /**
     * Retries with mUrl, the URL of the most recent load call.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4435, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;

            load(mUrl);
        }
    };

    public void load(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mUrl = url;
        fileReady = false;
        showLoading();
        // A still-running earlier task is paused so its callbacks do not compete with the new
        // download.
        if (downloadTask != null && downloadTask.isRunning()) {
            downloadTask.pause();
        }

        // The name and directory come from the source, so each viewer type decides where its files
        // are cached.
        final String fileName = source.getFileName(url);
        final String localPath = source.getDownloadDir() + File.separator + fileName;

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
                        if (PatchProxy.proxy(new Object[]{baseDownloadTask, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 4432, new Class[]{BaseDownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(AppContextUtils.getString(R.string.lib_dialog_loading));
                        // The percentage is appended only when the total size is known. The float
                        // math avoids int overflow of soFarBytes * 100. For example, 512 of 2048
                        // bytes gives 25 and "…25%".
                        if (totalBytes > 0) {
                            buffer.append((int) (soFarBytes * 100.0f / totalBytes)).append("%");
                        }
                        ((TextView) mLoadingView.findViewById(R.id.tv_content)).setText(buffer.toString());
                    }

                    @Override
                    public void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void completed(BaseDownloadTask baseDownloadTask) {
                        if (PatchProxy.proxy(new Object[]{baseDownloadTask}, this, changeQuickRedirect, false, 4433, new Class[]{BaseDownloadTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The loading view stays visible after this, now showing the open-file
                        // text, until the source calls onLoadSuccess or onLoadFailed.
                        fileReady = true;
                        openDownloadedFile(localPath);
                    }

                    @Override
                    public void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{baseDownloadTask, throwable}, this, changeQuickRedirect, false, 4434, new Class[]{BaseDownloadTask.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A download error hides loading right away and refreshes the state view,
                        // without involving the source.
                        fileReady = false;
                        hideLoading();
                        refreshStateView(true);
                    }

                    @Override
                    public void warn(BaseDownloadTask baseDownloadTask) {

                    }
                });
        downloadTask.start();
    }

    private void openDownloadedFile(final String localPath) {
        if (PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 4429, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mLoadingView.findViewById(R.id.tv_content)).setText(R.string.lib_dialog_open_file);
        source.openFile(localPath);
    }

    @Override
    public boolean isDataReady() {
        return fileReady;
    }
}
