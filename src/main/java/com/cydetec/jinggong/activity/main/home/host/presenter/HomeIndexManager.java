/*
 * Holds the home index data for the home page, filled from two sources: a disk cache read started
 * by the constructor and a network request started by requestHomeIndex. The cache read runs on a
 * one-thread executor and hands its result to the main looper. There it is used only if no network
 * result has arrived yet, so network data wins over cached data whatever order they finish in.
 * Successful network data replaces the field and is written back under the same cache key. The
 * listener hears about each source separately.
 */
package com.cydetec.jinggong.activity.main.home.host.presenter;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HomeIndexManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One worker thread with a queue of three; any further tasks are silently dropped by
     * DiscardPolicy. Each instance submits one task, from its constructor.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(3),
            new ThreadPoolExecutor.DiscardPolicy()
    );

    /**
     * Main-looper handler, so that cache results update the field and reach the listener on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private OnHomeIndexListener mListener;
    private HomeIndexBean mHomeIndexBean;

    public HomeIndexManager() {
        // Starts the cache read at once. The result is posted to the main thread, so a listener
        // set right after construction on the main thread is still notified.
        loadData();
    }

    public void setListener(OnHomeIndexListener listener) {
        mListener = listener;
    }

    public void requestHomeIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).getHomeIndex().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HomeIndexBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<HomeIndexBean> t, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{t, throwable, call}, this, changeQuickRedirect, false, 9897, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful response with non-null data replaces the bean and the cache;
                // any other response leaves the previous bean in place.
                if (t != null && t.isSuccess()) {
                    if (t.data != null) {
                        mHomeIndexBean = t.data;
                        CacheStore.getInstance().putObj("key_home_index_bean_v2", mHomeIndexBean);
                    }
                }
                // The listener is called on every response, including failures, where t may be
                // null.
                if (mListener != null) {
                    mListener.onRequestComplete(t);
                }
            }
        });
    }

    public HomeIndexBean getHomeIndexBean() {
        return mHomeIndexBean;
    }

    public boolean isHomeIndexBeanDataReady() {
        // True once either the cache or the network has supplied a non-null bean.
        return mHomeIndexBean != null;
    }

    /**
     * 异步获取磁盘缓存中的数据
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9898, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The cache is read on the worker thread, off the main thread.
                final HomeIndexBean bean = CacheStore.getInstance().getObj("key_home_index_bean_v2", HomeIndexBean.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9899, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The null check keeps a network result that arrived first from being
                        // overwritten by older cached data.
                        if (mHomeIndexBean == null) {
                            mHomeIndexBean = bean;
                        }
                        if (mListener != null) {
                            // onLoadDiskComplete fires whether or not the cache held a bean.
                            mListener.onLoadDiskComplete();
                        }
                    }
                });
            }
        });
    }

    public interface OnHomeIndexListener {
        void onLoadDiskComplete();

        void onRequestComplete(BaseResultDataInfo<HomeIndexBean> result);
    }
}
