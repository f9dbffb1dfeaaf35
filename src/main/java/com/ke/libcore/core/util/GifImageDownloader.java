/*
 * Runs on BasicImageDownloader's shared pool. It fetches the raw bytes with its fetch, without
 * progress, makes the parent folders and writes the bytes to the target file unchanged. It then
 * posts onBitmapSaved or onBitmapSaveError on the main thread. The bytes are never decoded, so
 * whatever the URL returns is written without a check that it is an image. Any failure, from
 * network to file, arrives as ERROR_GENERAL_EXCEPTION.
 */
package com.ke.libcore.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Downloads an image as its bytes (so an animated GIF stays animated) into a file; the listener
 * hears on the main thread.
 */
public class GifImageDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context mContext;

    public GifImageDownloader(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held.
        mContext = context.getApplicationContext();
    }

    public void download(final String url, final File target, final BasicImageDownloader.OnBitmapSaveListener listener) {
        BasicImageDownloader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BasicImageDownloader.ImageError error = null;
                try {
                    // The whole body is in memory before the file is opened, so a failed download
                    // never creates or truncates the target.
                    byte[] data = BasicImageDownloader.fetch(url, null);
                    if (target.getParentFile() != null) {
                        // The mkdirs result is ignored; a folder that can't be made shows up as
                        // the FileOutputStream failing.
                        target.getParentFile().mkdirs();
                    }
                    try (OutputStream os = new FileOutputStream(target)) {
                        os.write(data);
                    }
                } catch (Exception e) {
                    error = new BasicImageDownloader.ImageError(e)
                            .setErrorCode(BasicImageDownloader.ImageError.ERROR_GENERAL_EXCEPTION);
                }
                final BasicImageDownloader.ImageError result = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the file is still written.
                        if (listener == null) {
                            return;
                        }
                        if (result == null) {
                            listener.onBitmapSaved();
                        } else {
                            listener.onBitmapSaveError(result);
                        }
                    }
                });
            }
        });
    }
}
