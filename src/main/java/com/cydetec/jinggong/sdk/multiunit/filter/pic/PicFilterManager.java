/*
 * Keeps one process-wide copy of the picture filter options, plus a list of listeners told when
 * that copy changes. Building the singleton queues a background read of the last stored copy from
 * `CacheStore`. `requestData` fetches a fresh copy over the network, stores it in memory and in
 * the cache, then notifies listeners. The field is set inside blocks synchronized on the instance,
 * so a cached copy never replaces a network copy that arrived first.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.pic;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.filter.FilterPicBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PicFilterManager {

    private static PicFilterManager mInstance;
    private List<FilterDataListener> mListeners = new ArrayList<>();
    private volatile FilterPicBean mFilterPicBean;
    /**
     * A single worker thread with a queue of three; tasks beyond that are dropped silently by
     * `DiscardPolicy`, not rejected with an exception.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Starting the cache read here means `getFilterBean` can return null until that read or a
     * network response has set the field.
     */
    private PicFilterManager() {
        loadData();
    }

    public static PicFilterManager getInstance() {
        if (mInstance == null) {
            mInstance = new PicFilterManager();
        }
        return mInstance;
    }


    public void addListener(FilterDataListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(FilterDataListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public boolean isDataReady() {
        return getFilterBean() != null;
    }

    public FilterPicBean getFilterBean() {
        return mFilterPicBean;
    }

    /**
     * Each call starts its own request. Failed responses, unsuccessful responses and responses
     * without data leave the current copy and the listeners untouched.
     */
    public void requestData() {
        RetrofitFactory.createRetrofitService(JingGongApiService.class).picFilters().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FilterPicBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<FilterPicBean> response, Throwable t, LinkCall call) {
                super.onResponse(response, t, call);
                if (response != null && response.isSuccess() && response.data != null) {
                    synchronized (PicFilterManager.this) {
                        mFilterPicBean = response.data;
                    }
                    // Writes the fresh copy under the same key that `loadData` reads, so the next
                    // process start can show it before the network answers.
                    CacheStore.getInstance().putObj("filter_pic_bean", mFilterPicBean);
                    notifyObserver();
                }
            }
        });
    }


    /**
     * Runs the disk read on the worker thread. Only the field update and the posting of the
     * notification happen under the lock.
     */
    private void loadData() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                FilterPicBean cache = CacheStore.getInstance().getObj("filter_pic_bean", FilterPicBean.class);
                synchronized (PicFilterManager.this) {
                    // The null check keeps a newer network result from being overwritten by an
                    // older cached one. The notification is still posted when the cache returned
                    // nothing, since the field was empty.
                    if (mFilterPicBean == null) {
                        mFilterPicBean = cache;
                        // notify to ui
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyObserver();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Calls listeners in the order they were added; `addListener` keeps each listener from
     * appearing twice.
     */
    private void notifyObserver() {
        for (FilterDataListener listener : mListeners) {
            listener.onDataChange();
        }
    }


    public interface FilterDataListener {
        void onDataChange();
    }
}
