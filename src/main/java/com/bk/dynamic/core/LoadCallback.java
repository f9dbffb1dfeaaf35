package com.bk.dynamic.core;

/**
 * Result of a module load: status 0 is success; the negative codes are set where
 * DynamicDownloadManager reports them (-1 not initialised, -2 not found on the server, -3 file not
 * fetched, -4 empty file, -6 load failed, -7 module disabled, -8 manager not ready, -9 unknown
 * name).
 */
public interface LoadCallback<T> {
    void onResult(int status, T data);
}
