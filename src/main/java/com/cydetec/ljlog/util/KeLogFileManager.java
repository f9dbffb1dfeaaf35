/*
 * Deletes a directory's log files in the background through one shared, lazily created instance.
 * clearFile hands a task to a single-thread executor that holds at most five waiting tasks. That
 * task lists the path's files through KeLogFileUtils.getSortListFile and deletes each of them.
 * Every method first asks PatchProxy and returns early when it reports the call as supported.
 */
package com.cydetec.ljlog.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KeLogFileManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static KeLogFileManager keLogFileManager;


    private KeLogFileManager(){

    }

    public static KeLogFileManager getInstance() {
        // When the proxy reports the call as supported, its result is returned in place of the
        // shared instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21434, new Class[0], KeLogFileManager.class);
        if (result.isSupported) {
            return (KeLogFileManager) result.result;
        }
        // The instance is created on first use, and later calls return the same object.
        if (keLogFileManager == null){
            keLogFileManager = new KeLogFileManager();
        }
        return keLogFileManager;
    }


    private static final int MAX_CAPACITY = 5;
    /**
     * There is one worker and a queue of five, so with one task running and five waiting, a
     * seventh submission goes to the handler below.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1,1,
            1,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(MAX_CAPACITY),
            new RejectedExecutionHandler() {
              public static ChangeQuickRedirect changeQuickRedirect;

              // Tasks beyond the queue capacity are silently dropped.
              public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
              }
            });

    public void clearFile(final String path){
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 21435, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The deletion runs on the pool thread, so clearFile returns before any file is removed.
        threadPoolExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21436, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (path != null && path.length() != 0) {
                    File file = new File(path);
                    if (!file.exists()) {
                        return;
                    }
                    List<File> files = KeLogFileUtils.getSortListFile(file);
                    if (files == null) {
                        return;
                    }
                    for (File file2 : files) {
                        file2.delete();
                    }
                }
            }
        });
    }

}
