/*
 * Keeps the home recommendation feed as one in-memory list, seeded from a disk cache when the
 * manager is built and then filled page by page from the network. The constructor starts a single
 * background read of the cached list and hands it to the main thread, which uses it only if
 * nothing has arrived yet. requestHomeRecommendFeed either refreshes (new query id, page 1, list
 * replaced) or loads more (same query id, next page, items appended). It then saves the whole list
 * back to the cache and passes the raw response to both the registered listener and the per-call
 * listener.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RecommendManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Number of items asked for per request; the server pages by this size together with mCurPage.
     */
    private static int PAGE_SIZE = 20;
    private final int INIT_PAGE = 1;
    private ExecutorService mExecutorService;
    private Handler mHandler;
    private OnRecommendListener mListener;
    private List<HomeRecommendBean.RecommendItemBean> mList;
    /**
     * Next page number to request: reset to 1 on refresh and advanced only after a non-empty
     * response, so a failed load-more asks for the same page again.
     */
    private int mCurPage = INIT_PAGE;
    /**
     * Query id shared by a refresh and the load-more calls that follow it; generateQueryId
     * replaces it, and a failed refresh may put the old one back.
     */
    private String queryId;

    public interface OnRecommendListener {
        void onRequestComplete(boolean isRefresh, BaseResultDataInfo<HomeRecommendBean> resultDataInfo);

        void onLoadDiskComplete();
    }

    public RecommendManager() {
        // One worker thread with a queue of three under a discard policy, so extra tasks are
        // dropped silently instead of raising an exception; only the cache read from loadData is
        // ever submitted.
        mExecutorService = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
        mHandler = new Handler(Looper.getMainLooper());
        mList = new ArrayList<>();
        // Starts the asynchronous disk read; mList stays empty until the main thread runs the
        // posted result.
        loadData();
    }

    /**
     * Returns the internal list itself, so later refreshes and appends show up in what the caller
     * holds.
     */
    public List<HomeRecommendBean.RecommendItemBean> getHomeRecommendList() {
        return mList;
    }

    public boolean isDataReady() {
        // When the Robust redirect reports isSupported, its result is returned instead of running
        // the body below; the same guard opens each method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12316, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True once either the cached list or a network page has filled the list.
        return mList.size() > 0;
    }

    public void setListener(OnRecommendListener listener) {
        mListener = listener;
    }

    /**
     * With isRefresh true, starts a new query at page 1 and replaces the list on success;
     * otherwise asks for mCurPage of the current query and appends.
     */
    public void requestHomeRecommendFeed(final boolean isRefresh, final OnRecommendListener onRecommendListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), onRecommendListener}, this, changeQuickRedirect, false, 12317, new Class[]{Boolean.TYPE, OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Snapshot taken before any change, so an empty or failed refresh can roll back to the
        // paging state of the items still on screen.
        final int prevPage = mCurPage;
        final String prevQueryId = queryId;
        if (isRefresh) {
            mCurPage = INIT_PAGE;
        }
        // generateQueryId also writes the field, so queryId already holds the new id while the
        // refresh is in flight; a load-more sent before any refresh passes the initial null.
        RetrofitFactory.createRetrofitService(ApiService.class).getHomeRecommendFeedCase(isRefresh ? generateQueryId() : queryId, PAGE_SIZE, mCurPage).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HomeRecommendBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<HomeRecommendBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 12320, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a response with a non-empty list changes the list and the page; a null
                // response, null data or empty list either goes to the rollback branch or leaves
                // paging as it was.
                if (response != null && response.data != null && !CollectionUtil2.isEmpty(response.data.list)) {
                    if (isRefresh) {
                        mList.clear();
                    }
                    for (HomeRecommendBean.RecommendItemBean item : response.data.list) {
                        // Copies the response's request_id onto each item; RecommendWrap reports
                        // it as feed_id in exposure events.
                        item.request_id = response.request_id;
                    }
                    mList.addAll(response.data.list);
                    // Persists the whole accumulated list, not only this page, so the next manager
                    // reloads everything shown so far.
                    CacheStore.getInstance().putObj("key_home_recommend_case_bean", mList);
                    //Case的页面pn从1计数
                    ++mCurPage;

                } else if (isRefresh && prevQueryId != null && !mList.isEmpty()) {
                    // Old items stay shown, so load-more continues their paging.
                    mCurPage = prevPage;
                    queryId = prevQueryId;
                }
                // Both listeners get the raw response even when it is null or empty, so they must
                // handle failure themselves; isRefresh lets them tell a replace from an append.
                if (mListener != null) {
                    mListener.onRequestComplete(isRefresh, response);
                }
                if (onRecommendListener != null) {
                    onRecommendListener.onRequestComplete(isRefresh, response);
                }
                if (response == null) {
                    return;
                }
                if (isRefresh) {
                    // Counts 0 when data or its list is null; a page of 20 items reports "20".
                    int feedCount = response.data == null ? 0 : response.data.list == null ? 0 : response.data.list.size();
                    // The feed event is sent for refreshes only, never for load-more pages.
                    new SearchEvent("30668")
                            .uicode("home/page").action(3)
                            .put("feed_id", response.request_id)
                            .put("feed_count", String.valueOf(feedCount))
                            .put("feed_source", "home/page/case").post();
                }
            }
        });
    }

    private String generateQueryId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12318, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // MD5 of the device id followed by the current time in milliseconds, so each refresh on
        // the same device gets a new id.
        queryId = ContentMd5Util.md5(String.format("%s%s", DeviceUtil.getDeviceID(MyApplication.getInstance()), System.currentTimeMillis()));
        return queryId;
    }

    /**
     * Reads the cached list on the worker thread, then hands it to the main thread through
     * mHandler.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12321, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The TypeToken carries the full List of RecommendItemBean type, which a plain
                // class literal cannot express.
                final List<HomeRecommendBean.RecommendItemBean> list = (List<HomeRecommendBean.RecommendItemBean>)
                        CacheStore.getInstance().getObj("key_home_recommend_case_bean", new TypeToken<List<HomeRecommendBean.RecommendItemBean>>() {
                        }.getType());
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Cached items are used only if no network page has filled the list yet,
                        // so a fresh response is never overwritten by older disk data.
                        if (!CollectionUtil2.isEmpty(list) && CollectionUtil2.isEmpty(mList)) {
                            mList.addAll(list);
                        }
                        // Signals completion whether or not the cache held anything.
                        if (mListener != null) {
                            mListener.onLoadDiskComplete();
                        }
                    }
                });
            }
        });
        // Shutdown lets the already queued read run but drops any later task, so loadData works
        // once per manager.
        mExecutorService.shutdown();
    }
}
