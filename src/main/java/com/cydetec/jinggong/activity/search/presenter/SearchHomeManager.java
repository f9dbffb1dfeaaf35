/*
 * Keeps the search history as a most-recent-first list of at most 30 strings, mirrored in
 * CacheStore under key_search_history. The constructor starts loadData, which reads the stored
 * list on a worker thread, merges it on the main thread, and then calls the listener's
 * onLoadDiskComplete. addHistory and clearHistoryList change the list in memory and write it
 * straight back to the store.
 */
package com.cydetec.jinggong.activity.search.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchHomeManager {
    private ExecutorService mExecutorService;
    private Handler mHandler;

    private OnHistoryListener mListener;

    private int maxHistoryCount = 30;

    private List<String> mList;

    public SearchHomeManager() {
        // One worker thread with a queue of three; any task beyond that capacity would be
        // discarded silently.
        mExecutorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
        mHandler = new Handler(Looper.getMainLooper());
        mList = new ArrayList<>();

        loadData();
    }

    public List<String> getHistoryList() {
        // Returns the live list, so callers see later additions and the result of the disk merge.
        return mList;
    }

    public void clearHistoryList() {
        mList.clear();
        CacheStore.getInstance().putObj("key_search_history", mList);
    }

    public List<String> addHistory(String his) {
        // A full list drops its oldest (last) entry before insertion. For example, with 30 entries
        // that already contain his, one entry is dropped and the duplicate is removed, leaving 29
        // after his is added at the front.
        if (mList != null && mList.size() >= maxHistoryCount) {
            mList.remove(mList.size() - 1);
        }
        if (mList.contains(his)) {
            mList.remove(his);
        }
        mList.add(0, his);
        CacheStore.getInstance().putObj("key_search_history", mList);
        return mList;
    }

    public boolean isDataReady() {
        // Stays false after loading if both the stored history and the in-memory history are
        // empty.
        return mList.size() > 0;
    }

    /**
     * The listener must be set before the disk read completes to receive onLoadDiskComplete; a
     * listener set afterwards is never called for that load.
     */
    public void setListener(OnHistoryListener listener) {
        mListener = listener;
    }

    private void loadData() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                final List list = (List) CacheStore.getInstance().getObj("key_search_history", new TypeToken<List<String>>() {
                }.getType());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Disk entries are appended after any in-memory additions, which stay newest.
                        if (!CollectionUtil2.isEmpty(list)) {
                            boolean hadEntries = !mList.isEmpty();
                            for (Object item : list) {
                                if (mList.size() >= maxHistoryCount) {
                                    break;
                                }
                                if (!mList.contains(item)) {
                                    mList.add((String) item);
                                }
                            }
                            // Writes back only when entries added in memory before the load
                            // finished were merged with the stored ones.
                            if (hadEntries) {
                                CacheStore.getInstance().putObj("key_search_history", mList);
                            }
                        }
                        if (mListener != null) {
                            mListener.onLoadDiskComplete();
                        }
                    }
                });
            }
        });
        // Shutdown still runs the already queued read, then lets the worker thread end.
        mExecutorService.shutdown();
    }

    public interface OnHistoryListener {
        void onLoadDiskComplete();
    }
}
