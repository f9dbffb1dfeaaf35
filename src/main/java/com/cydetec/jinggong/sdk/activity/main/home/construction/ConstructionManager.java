/*
 * Keeps the home page's list of construction feed items, filling it first from a disk cache and
 * then from paged network requests. The constructor starts a background read of the cached list,
 * and the result is merged on the main thread. requestHomeConstruction fetches page 1 to replace
 * the list, or the next page to append to it, then writes the whole accumulated list back to the
 * cache. Callers get the same list object, and both a stored listener and a per-call listener hear
 * about each finished request.
 */
package com.cydetec.jinggong.sdk.activity.main.home.construction;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.net.bean.main.HomeConstructionBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConstructionManager {
    private static final int PAGE_INIT = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * Last page that returned items. It moves only on a non-empty response, so a failed or empty
     * next-page request is retried with the same page number.
     */
    private int mCurPage = PAGE_INIT;

    private List<HomeConstructionBean.ListBean> mList;
    private OnConstructionListener mListener;
    /**
     * One worker thread with room for three queued tasks; the discard policy drops anything beyond
     * that silently instead of throwing.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * onLoadDiskComplete fires after the cache read even when nothing was cached.
     * onRequestComplete fires for every response, including a null or empty one.
     */
    public interface OnConstructionListener {
        void onLoadDiskComplete();

        void onRequestComplete(boolean isFirstTask, BaseResultDataInfo<HomeConstructionBean> entity);
    }

    public void setListener(OnConstructionListener listener) {
        mListener = listener;
    }

    public ConstructionManager() {
        mList = new ArrayList<>();
        // The cached items arrive asynchronously, so the list is still empty when the constructor
        // returns.
        loadData();
    }

    public void requestHomeConstruction(final boolean isFirstTask, final OnConstructionListener listener) {
        // Example: with mCurPage 3, a first task asks for page 1 and a follow-up asks for page 4.
        final int page = isFirstTask ? PAGE_INIT : mCurPage + 1;
        RetrofitFactory.createRetrofitService(ApiService.class)
                .getHomeConstruction(page, PAGE_SIZE)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HomeConstructionBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<HomeConstructionBean> entity, Throwable error, LinkCall call) {
                        if (null != entity && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                            mCurPage = page;
                            if (isFirstTask) {
                                // A first-page response replaces everything, including items
                                // merged earlier from the disk cache.
                                mList.clear();
                            }

                            for (HomeConstructionBean.ListBean bean : entity.data.list) {
                                // Each item carries the response's request_id so later exposure
                                // events can be tied to the feed request that produced it.
                                bean.request_id = entity.request_id;
                            }

                            mList.addAll(entity.data.list);

                            // The full accumulated list is cached, not just this page, so a later
                            // cache read restores every page loaded so far.
                            CacheStore.getInstance().putObj("key_home_construction_bean", mList);
                        }

                        if (null != mListener) {
                            mListener.onRequestComplete(isFirstTask, entity);
                        }

                        if (null != listener) {
                            listener.onRequestComplete(isFirstTask, entity);
                        }

                        // The listeners above are told even about a null response; only the
                        // analytics event below needs a body.
                        if (entity == null) {
                            return;
                        }

                        if (isFirstTask) {
                            int size = 0;
                            // feed_count is reported as 0 when the first page came back without
                            // items.
                            if (entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                                size = entity.data.list.size();
                            }
                            new SearchEvent("30668")
                                    .uicode("home/page")
                                    .action(3)
                                    .put("feed_id",entity.getRequest_id())
                                    .put("feed_count",String.valueOf(size))
                                    .put("feed_source","home/page/gongdi")
                                    .post();
                        }
                    }
                });
    }

    public List<HomeConstructionBean.ListBean> getHomeConstructionList() {
        // The live backing list is returned, so later merges and requests change what callers
        // already hold.
        return mList;
    }

    public boolean isDataReady() {
        return mList.size() > 0;
    }

    //读取历史缓存
    private void loadData() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                final List<HomeConstructionBean.ListBean> cachedList = (List<HomeConstructionBean.ListBean>) CacheStore.getInstance().getObj("key_home_construction_bean", new TypeToken<List<HomeConstructionBean.ListBean>>() {
                }.getType());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is used only while the list is still empty, so a network
                        // result that landed first is neither overwritten nor duplicated by older
                        // cached items.
                        if (!CollectionUtil2.isEmpty(cachedList) && CollectionUtil2.isEmpty(mList)) {
                            mList.addAll(cachedList);
                        }

                        if (null != mListener) {
                            mListener.onLoadDiskComplete();
                        }
                    }
                });
            }
        });
        // shutdown lets the task already submitted finish but rejects further work, so the
        // executor serves this one load and then ends.
        mExecutorService.shutdown();
    }
}
