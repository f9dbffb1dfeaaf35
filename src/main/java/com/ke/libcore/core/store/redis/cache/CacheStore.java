package com.ke.libcore.core.store.redis.cache;

import android.content.Context;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value cache of beans: each value is kept in memory and as JSON in a file of the
 * cache directory, so it outlives the process. Reads look in memory first, then on disk; a value
 * read from disk stays in memory. Null when the key was never stored or its file cannot be read.
 */
public class CacheStore {
    private static final String TAG = "CacheStore";
    private static final String DIR = "redis_cache";
    private static volatile CacheStore sInstance;

    private final File mDirectory;
    /** key -> JSON text, the form the disk keeps, so each read gives the caller a fresh bean. */
    private final Map<String, String> mMemory = new HashMap<>();

    CacheStore(File directory) {
        mDirectory = directory;
        if (!mDirectory.exists()) {
            mDirectory.mkdirs();
        }
    }

    /** Null until the application exists. */
    public static CacheStore getInstance() {
        if (sInstance == null) {
            synchronized (CacheStore.class) {
                if (sInstance == null) {
                    Context context = AppContextUtils.getContext();
                    if (context == null) {
                        return null;
                    }
                    sInstance = new CacheStore(new File(context.getCacheDir(), DIR));
                }
            }
        }
        return sInstance;
    }

    public File getCacheDirectory() {
        return mDirectory;
    }

    /** Stores the bean (as JSON); a null value removes the key. */
    public synchronized void putObj(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        String json = JsonUtils2.toJsonStr(value);
        if (json == null) {
            return;
        }
        mMemory.put(key, json);
        write(fileOf(key), json);
    }

    public void put(String key, Object value) {
        putObj(key, value);
    }

    public synchronized <T> T getObj(String key, Class<T> clazz) {
        return JsonUtils2.getData(readJson(key, false), clazz);
    }

    public synchronized <T> T getObj(String key, Type type) {
        return JsonUtils2.getData(readJson(key, false), type);
    }

    /** The stored bean, as getObj (the data managers' name for it). */
    public <T> T readObj(String key, Class<T> clazz) {
        return getObj(key, clazz);
    }

    /** Reads the file even when memory holds the key, and refreshes memory from it. */
    public synchronized <T> T getObjByDisk(String key, Class<T> clazz) {
        return JsonUtils2.getData(readJson(key, true), clazz);
    }

    /** Brings the key's value from disk into memory ahead of a read. */
    public synchronized void preloadObj(String key, Class<?> clazz) {
        readJson(key, true);
    }

    /** A stored text value (put as a String). */
    public synchronized String getString(String key) {
        return JsonUtils2.getData(readJson(key, false), String.class);
    }

    public String get(String key) {
        return getString(key);
    }

    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        mMemory.remove(key);
        File f = fileOf(key);
        if (f.exists() && !f.delete()) {
            Logger.e(TAG, "cannot delete " + f);
        }
    }

    /** Empties memory and the cache directory. */
    public synchronized void clear() {
        mMemory.clear();
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private String readJson(String key, boolean fromDisk) {
        if (key == null) {
            return null;
        }
        if (!fromDisk && mMemory.containsKey(key)) {
            return mMemory.get(key);
        }
        String json = read(fileOf(key));
        if (json != null) {
            mMemory.put(key, json);
        } else {
            mMemory.remove(key);
        }
        return json;
    }

    private File fileOf(String key) {
        return new File(mDirectory, ContentMd5Util.md5(key));
    }

    private static void write(File file, String text) {
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.e(TAG, "write failed: " + e.getMessage());
        }
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e(TAG, "read failed: " + e.getMessage());
            return null;
        }
    }
}
