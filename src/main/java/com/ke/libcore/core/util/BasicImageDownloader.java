/*
 * Fetches and saves images on one shared cached thread pool and posts every listener call to the
 * main looper. download runs fetch, which reads the whole HTTP body into memory, decodes the bytes
 * with BitmapFactory, then posts onComplete or onError. saveBitmap writes a PNG and posts the
 * saved or the error callback. EXECUTOR and fetch are package-visible, and GifImageDownloader
 * reuses them for raw-byte downloads.
 */
package com.ke.libcore.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an image on a worker thread and hands the bitmap (or the error) to its listener on the
 * main thread; saves bitmaps to files.
 */
public class BasicImageDownloader {
    /**
     * Starts threads as needed and reuses idle ones, so several downloads and saves can run at
     * once.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Posting through this handler lets callbacks touch views, since they run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnImageLoaderListener {
        void onError(ImageError error);

        void onProgressChange(int percent);

        void onComplete(Bitmap result);
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaved();

        void onBitmapSaveError(ImageError error);
    }

    /** Why a download or a save failed. */
    public static class ImageError extends Throwable {
        public static final int ERROR_GENERAL_EXCEPTION = -1;
        /**
         * errorCode starts at 0, so an ImageError whose code is never set reports
         * ERROR_INVALID_FILE.
         */
        public static final int ERROR_INVALID_FILE = 0;
        public static final int ERROR_DECODE_FAILED = 1;
        public static final int ERROR_FILE_EXISTS = 2;
        public static final int ERROR_PERMISSION_DENIED = 3;
        public static final int ERROR_IS_DIRECTORY = 4;

        private int errorCode;

        public ImageError(String message) {
            super(message);
        }

        public ImageError(Throwable error) {
            // Takes the message and the cause of the given throwable; the throwable itself is not
            // kept as the cause.
            super(error.getMessage(), error.getCause());
        }

        /**
         * Returns this so a code can be set in the same expression that creates the error.
         */
        public ImageError setErrorCode(int code) {
            errorCode = code;
            return this;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private final OnImageLoaderListener mListener;

    public BasicImageDownloader(OnImageLoaderListener listener) {
        mListener = listener;
    }

    /** Starts the download; with displayProgress the listener hears the percent as bytes arrive. */
    public void download(final String imageUrl, final boolean displayProgress) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Progress goes to the listener only when displayProgress is true.
                    byte[] data = fetch(imageUrl, displayProgress ? mListener : null);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // decodeByteArray returns null when the bytes are not an image it can decode.
                    if (bitmap == null) {
                        post(new ImageError("decode failed: " + imageUrl).setErrorCode(ImageError.ERROR_DECODE_FAILED));
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onComplete(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches everything fetch and decode throw, such as a malformed URL, a
                    // timeout or a failed connection, as a general error.
                    post(new ImageError(e).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION));
                }
            }
        });
    }

    private void post(final ImageError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(error);
                }
            }
        });
    }

    /** The bytes at the URL; progress, when a listener is given, goes to it on the main thread. */
    static byte[] fetch(String imageUrl, final OnImageLoaderListener progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        // A connect or read that stalls for 15 seconds throws, and download then reports a general
        // error.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            // -1 when the server sends no length; then no progress is posted.
            int total = connection.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            int read = 0;
            int lastPercent = -1;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                read += n;
                if (progress != null && total > 0) {
                    // 100L keeps the product from overflowing int: 30,000,000 bytes times 100
                    // exceeds int's maximum. Example: 4096 read of 8192 gives 50.
                    final int percent = (int) (100L * read / total);
                    // Posts only when the whole percent changes, so at most 101 posts per
                    // download.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgressChange(percent);
                            }
                        });
                    }
                }
            }
            return out.toByteArray();
        } finally {
            // Runs after try-with-resources has closed the stream, on success or on failure.
            connection.disconnect();
        }
    }

    /** Writes the bitmap (PNG) to the file on a worker thread; the listener hears on the main thread. */
    public static void saveBitmap(final File file, final Bitmap bitmap, final OnBitmapSaveListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ImageError error = null;
                // A directory fails at once, before any stream is opened.
                if (file.isDirectory()) {
                    error = new ImageError("the path is a directory").setErrorCode(ImageError.ERROR_IS_DIRECTORY);
                } else {
                    if (file.getParentFile() != null) {
                        // The mkdirs result is ignored; if the folder can't be made, opening the
                        // stream throws and that becomes the error.
                        file.getParentFile().mkdirs();
                    }
                    try (OutputStream os = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                            error = new ImageError("compress failed").setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                        }
                    } catch (IOException e) {
                        error = new ImageError(e).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                    }
                }
                // Effectively final copy so the posted runnable can read the outcome.
                final ImageError result = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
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
