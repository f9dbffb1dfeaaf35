/*
 * Keeps the last 10 store search terms newest first and persists the whole list in CacheStore
 * under key_store_search_history. The constructor queues a single load on a one-thread executor.
 * The worker reads the saved list and posts a merge to a main-thread Handler, which appends the
 * disk entries after any terms added meanwhile and then calls the LoadListener. addHistory and
 * clearHistory change mList on the caller's thread and write the list straight back.
 */
package com.ke.libcore.base.support.search;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StoreSearchHistory {

    private int maxSize=10;
    private LoadListener mListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface LoadListener {
        void onLoadDiskComplete();
    }

    /**
     * A single worker with a queue of three that silently discards overflow. Only the load task is
     * ever submitted, and after shutdown any later task would also be dropped.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(3), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * The Handler uses the main looper, so the disk merge and the listener both run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This list is handed out directly by getHistory and addHistory, so callers holding it see
     * every later change.
     */
    private List<String> mList;

    public StoreSearchHistory() {
        mList = new ArrayList<>();
        loadData();
    }

    public List<String> getHistory() {
        return mList;
    }

    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mList.clear();
        if (CacheStore.getInstance() != null) {
            CacheStore.getInstance().putObj("key_store_search_history", mList);
        }
    }

    /**
     * Example with maxSize 10: a new term added to a full list of 10 evicts the last, oldest entry
     * and is inserted at index 0, so the size stays 10. Adding a term that already exists only
     * moves it to the front.
     */
    public List<String> addHistory(String history) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 2046, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The duplicate is removed before the oldest entry is evicted, so re-adding an existing
        // term keeps the other entries.
        if (mList.contains(history)) {
            mList.remove(history);
        }
        if (mList != null && mList.size() >= maxSize) {
            mList.remove(mList.size() - 1);
        }
        mList.add(0, history);
        if (CacheStore.getInstance() != null) {
            CacheStore.getInstance().putObj("key_store_search_history", mList);
        }
        return mList;
    }

    /**
     * An empty saved history keeps this false even after the load, so use the LoadListener to
     * learn that loading finished.
     */
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2047, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mList.size() > 0;
    }


    public void setOnLoadListener(LoadListener listener) {
        mListener = listener;
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2049, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // If CacheStore has no instance, no merge is posted and the listener is never
                // called.
                if (CacheStore.getInstance() != null) {
                    final List<String> list = (List<String>) CacheStore.getInstance().getObj("key_store_search_history", new TypeToken<List<String>>() {
                    }.getType());
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2050, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Disk entries are appended after terms added before the load
                            // finished, which stay newest, and the merged list is stored again.
                            if (!CollectionUtil2.isEmpty(list)) {
                                // If mList was empty before the merge, the merged list equals the
                                // saved one, so the write-back is skipped.
                                boolean hadEntries = !mList.isEmpty();
                                for (String item : list) {
                                    // Example: if 8 terms were added before the load ended, at
                                    // most 2 disk entries not already present are appended.
                                    if (mList.size() >= maxSize) {
                                        break;
                                    }
                                    if (!mList.contains(item)) {
                                        mList.add(item);
                                    }
                                }
                                if (hadEntries) {
                                    CacheStore.getInstance().putObj("key_store_search_history", mList);
                                }
                            }
                            // This is called whether or not the saved list had entries, as long as
                            // CacheStore existed when the worker ran.
                            if (mListener != null) {
                                mListener.onLoadDiskComplete();
                            }
                        }
                    });
                }
            }
        });
        // The only task is queued, so the worker thread ends once it has run.
        mExecutorService.shutdown();
    }
}
