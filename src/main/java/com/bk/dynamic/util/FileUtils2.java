/*
 * Helpers that the module cache uses to make folders, delete and rename files, and keep
 * Java-serialized objects on disk; every stream opened here is closed in a finally block through
 * closeQuietly, so a failing read or write leaves no file open.
 */
package com.bk.dynamic.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * File helpers of the module cache.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    public static void ensureDir(File dir) {
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * Closes each non-null argument in order and swallows IOException, so one failing close does
     * not skip the rest.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Renames the file within its folder, replacing a file of the new name. */
    public static boolean renameFile(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        // Removing any file of the new name first lets the rename replace it; the result is that
        // of renameTo.
        deleteFile(target);
        return file.renameTo(target);
    }

    public static Object readObject(File file) throws IOException, ClassNotFoundException {
        FileInputStream fis = new FileInputStream(file);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(fis);
            return in.readObject();
        } finally {
            // Closing the object stream first also closes the file stream beneath it; passing fis
            // as well closes it when the ObjectInputStream constructor threw and in is still null.
            closeQuietly(in, fis);
        }
    }

    /** Writes a Serializable object (a list of them too) to the file, replacing it. */
    public static void writeObject(Object object, File file) throws IOException {
        ensureDir(file.getParentFile());
        FileOutputStream fos = new FileOutputStream(file);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(fos);
            out.writeObject(object);
        } finally {
            closeQuietly(out, fos);
        }
    }
}
