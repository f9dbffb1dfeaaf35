/*
 * Holds the recommendation feed for the store home page: a product list filled from the network
 * page by page and mirrored under one disk cache key. A first-page request with an empty list also
 * reads the cached list on a background thread. If nothing has loaded by then, it publishes the
 * cached list on the main thread through onLoadDiskComplete. Every network result reaches the
 * listener through onRequestComplete, which the presenter uses to rebuild or extend the adapter.
 * mList is handed out by reference, so callers see every later change to it.
 */
package com.cydetec.jinggong.store.index;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.index.IndexRecommendResponse;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StoreIndexRecommendManager {

    private static int PAGE_SIZE = 20;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int INIT_PAGE = 1;
    private int mCurPage = INIT_PAGE;
    /**
     * Uses one worker and a queue of three; further disk reads beyond that are dropped silently by
     * DiscardPolicy instead of throwing.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Posts the cached result back to the main thread so mList and the listener are touched there.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<ProductBean> mList;
    private String queryId;
    private LoadListener mListener;

    public StoreIndexRecommendManager() {
        mList = new ArrayList<>();
    }

    public interface LoadListener {
        void onLoadDiskComplete();

        void onRequestComplete(boolean isFirstPage, BaseResultDataInfo<IndexRecommendResponse> response);
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<ProductBean> getRecommendList() {
        return mList;
    }

    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20295, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return mList.size() > 0;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mList.clear();
    }


    public void setListener(LoadListener listener) {
        this.mListener = listener;
    }

    public void requestStoreIndexRecommendFeed(boolean isFirstPage) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20297, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A first page resets the counter to 1, and the cache is read only while mList is empty,
        // so cached products act as a placeholder until the network answers.
        if (isFirstPage) {
            if (CollectionUtil2.isEmpty(mList)) {
                loadData();
            }
            mCurPage = INIT_PAGE;
        } else {
            // The counter is advanced before the request, and handleResult steps it back if that
            // page returns nothing.
            mCurPage++;
        }
        RetrofitFactory.createRetrofitService(StoreApiService.class).getStoreIndexRecommendList(mCurPage, PAGE_SIZE).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<IndexRecommendResponse>>() {
            @Override
            public void onResponse(BaseResultDataInfo<IndexRecommendResponse> data, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{data, throwable, call}, this, changeQuickRedirect, false, 20300, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(isFirstPage, data);
            }
        });
    }


    private void handleResult(boolean isFirstPage, BaseResultDataInfo<IndexRecommendResponse> data) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 20298, new Class[]{Boolean.TYPE, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only non-empty pages change the list: a first page replaces it and later pages append.
        // The whole list is then written to the cache, so the cache holds every page loaded so
        // far.
        if (data != null && data.data != null && !CollectionUtil2.isEmpty(data.data.list)) {
            if (isFirstPage) {
                mList.clear();
            }

            this.mList.addAll(data.data.list);
            CacheStore.getInstance().putObj("key_store_index_recommend_feed", mList);
        } else if (!isFirstPage && mCurPage > INIT_PAGE) {
            mCurPage--;
        }
        // The listener is called even on failure so the view can end its loading state.
        if (mListener != null) {
            mListener.onRequestComplete(isFirstPage, data);

        }
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read the cached feed off the main thread, then publish it on the main thread if nothing is loaded yet
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final List<ProductBean> list = (List<ProductBean>) CacheStore.getInstance().getObj("key_store_index_recommend_feed", new TypeToken<List<ProductBean>>() {
                }.getType());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20302, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (!CollectionUtil2.isEmpty(list)) {
                            // Cached products are used only if the network has not filled mList
                            // yet, so disk data never overwrites a page that already arrived.
                            if (CollectionUtil2.isEmpty(mList)) {
                                mList.addAll(list);
                                if (mListener != null) {
                                    mListener.onLoadDiskComplete();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

}
