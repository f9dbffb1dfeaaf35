/*
 * Keeps a disk cache of downloaded images for Flutter pages. saveBitmap queues a background fetch
 * on a two-thread pool, download writes the response body to a ".part" file and renames it into
 * place, and getImagePathWithKey reports the path once that file exists. Each file is named by the
 * lowercase hex MD5 of its key, so instances share one folder under the app cache directory. The
 * static PENDING set keeps at most one queued or running download per key across all instances.
 */
package com.cydetec.prirevio_flutter_image_plugin.ImageCache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Flutter pages' image cache on disk: an image is fetched once by its address (the key) and
 * kept as a file named by the key's MD5, so the pages can show it from a path.
 */
public class ImageLoader {
    static final String CACHE_DIR = "prirevio_flutter_image";
    /**
     * The two threads are shared by every instance; further requests wait in the pool's queue.
     */
    private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(2);
    /**
     * This holds the keys that are queued or downloading; add returns false for a key already
     * present, and that drops the repeated request.
     */
    private static final Set<String> PENDING = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final File diskCacheDir;

    private ImageLoader(Context context) {
        // The application context's cache directory is used, so the loader keeps no reference to
        // the given context; the folder itself is created on the first download.
        diskCacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
    }

    public static ImageLoader build(Context context) {
        return new ImageLoader(context);
    }

    public File getDiskCacheDir() {
        return diskCacheDir;
    }

    /**
     * Fetches the image at key (sent with the Referer header when given) into the cache, in the
     * background; an image already cached is not fetched again.
     */
    public void saveBitmap(final String key, final String referer) {
        // The three checks run in order: a null key, an image already cached, or a key already
        // pending each return without starting work.
        if (key == null || fileOf(key).exists() || !PENDING.add(key)) {
            return;
        }
        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(key, referer);
                } finally {
                    // The key is removed in finally, so a later saveBitmap can retry after a
                    // failed download.
                    PENDING.remove(key);
                }
            }
        });
    }

    void download(String key, String referer) {
        Request.Builder request = new Request.Builder().url(key);
        if (referer != null && !referer.isEmpty()) {
            request.header("Referer", referer);
        }
        File target = fileOf(key);
        // Writing to a side file means no one ever sees a half-written image at the target path.
        File part = new File(target.getPath() + ".part");
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // A failed or empty response leaves nothing on disk.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            if (!diskCacheDir.exists() && !diskCacheDir.mkdirs()) {
                return;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // When the rename fails, the part file is deleted and this call caches nothing.
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (Exception e) {
            // Any failure during the request or the copy removes the partial file, so the cache is
            // left as it was.
            part.delete();
        }
    }

    /** The cached file's path, or "" when the image is not cached. */
    public String getImagePathWithKey(String key) {
        File file = key == null ? null : fileOf(key);
        // A miss is signalled by an empty string rather than null.
        return file != null && file.exists() ? file.getAbsolutePath() : "";
    }

    public void removeImageWithKey(String key) {
        if (key != null) {
            fileOf(key).delete();
        }
    }

    public void removeAllImages() {
        // Every file in the cache folder is deleted, including leftover .part files; listFiles
        // gives null when the folder does not exist.
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(diskCacheDir, md5(key));
    }

    private static String md5(String key) {
        try {
            // The & 0xff makes each byte an int from 0 to 255, so it prints as exactly two hex
            // digits, which gives a 32-character name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the key's hashCode serves as the file name instead.
            return String.valueOf(key.hashCode());
        }
    }
}
