/*
 * Holds the recommended feed list and pages it from the network, with a disk cache so items can
 * show before the first response. The constructor starts a background cache read. That read merges
 * into the list on the main thread only if no response has filled it yet, then reports
 * onLoadDiskComplete. Each request either starts over at page one with a new query id or continues
 * at mCurPage with the committed id. handleResult appends the items, caches the whole list,
 * advances the page, and notifies the fixed listener and then the per-call one.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NewRecommendManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same list instance that getHomeRecommendList returns; responses and the cache read both
     * change it in place.
     */
    private List<NewHomeRecommendBean.RecommendItemBean> mList;
    private OnRecommendListener mListener;
    /**
     * One worker with a queue of three, and surplus tasks are dropped silently; loadData shuts it
     * down after its single task, so no later task would run.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1,
            1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final int INIT_PAGE = 1;
    /**
     * Page used by continuation requests; after a successful first page it is 2.
     */
    private int mCurPage = INIT_PAGE;
    private static int PAGE_SIZE = 20;
    /**
     * Query id of the last first page that returned items; continuation requests reuse it.
     */
    private String queryId;

    public NewRecommendManager() {
        mList = new ArrayList<>();
        loadData();
    }

    public List<NewHomeRecommendBean.RecommendItemBean> getHomeRecommendList() {
        return this.mList;
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mList != null) {
            mList.clear();
        }
    }

    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15607, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mList.size() > 0;
    }

    public void setListener(OnRecommendListener listener) {
        mListener = listener;
    }

    public void requestHomeRecommendFeed(final boolean isFirstReq, final String feedType, final OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstReq ? (byte) 1 : (byte) 0), feedType, listener}, this, changeQuickRedirect, false, 15608, new Class[]{Boolean.TYPE, String.class, OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // generateQueryId also writes queryId, so the old value is put back here, and the new id
        // is committed only when a first page returns items. If a refresh comes back empty, later
        // pages still use the old id and the old page count.
        final String prevQueryId = queryId;
        final String reqQueryId = isFirstReq ? generateQueryId() : queryId;
        queryId = prevQueryId;

        // First requests always ask for page 1, with PAGE_SIZE, 20 items, per page.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getNewHomeRecommendFeedCase(
                reqQueryId, PAGE_SIZE, isFirstReq ? INIT_PAGE : mCurPage, feedType).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHomeRecommendBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<NewHomeRecommendBean> data, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{data, error, call}, this, changeQuickRedirect, false, 15612, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isFirstReq && data != null && data.data != null && !CollectionUtil2.isEmpty(data.data.list)) {
                    queryId = reqQueryId;
                }
                handleResult(isFirstReq, listener, data);
            }
        });
    }

    private void handleResult(boolean isFirstReq, OnRecommendListener listener, BaseResultDataInfo<NewHomeRecommendBean> data) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstReq ? (byte) 1 : (byte) 0), listener, data}, this, changeQuickRedirect, false, 15609, new Class[]{Boolean.TYPE, OnRecommendListener.class, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a response with items changes state. A first page clears the list and resets the
        // page, so after page 1 mCurPage is 2. An empty or failed response leaves the list, page
        // and cache as they were but still notifies both listeners.
        if (data != null && data.data != null && !CollectionUtil2.isEmpty(data.data.list)) {
            if (isFirstReq) {
                mList.clear();
                mCurPage = INIT_PAGE;
            }
            for (NewHomeRecommendBean.RecommendItemBean bean : data.data.list) {
                // Each item's type data is stamped with this response's request_id.
                if (bean != null && bean.getDataByType() != null) {
                    bean.getDataByType().request_id = data.request_id;
                }
            }
            mList.addAll(data.data.list);
            // The whole accumulated list is cached, not just this page, so the next cache read
            // restores every page seen so far.
            CacheStore.getInstance().putObj("key_home_recommend_case_bean", mList);
            mCurPage++;
        }
        if (mListener != null) {
            mListener.onRequestComplete(isFirstReq, data);
        }
        if (listener != null) {
            listener.onRequestComplete(isFirstReq, data);
        }
    }

    private String generateQueryId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15610, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Hash of the device id followed by the current time in milliseconds.
        queryId = ContentMd5Util.md5(DeviceUtil.getDeviceID(MyApplication.getInstance()) +
                System.currentTimeMillis());
        return queryId;
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15613, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final List<NewHomeRecommendBean.RecommendItemBean> list = (List<NewHomeRecommendBean.RecommendItemBean>) CacheStore.getInstance().getObj("key_home_recommend_case_bean", new TypeToken<List<NewHomeRecommendBean.RecommendItemBean>>() {
                }.getType());
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15614, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Cached items are used only while the list is still empty, so a response
                        // that arrived first wins; the listener is told either way.
                        if (!CollectionUtil2.isEmpty(list) && CollectionUtil2.isEmpty(mList)) {
                            mList.addAll(list);
                        }
                        if (mListener != null) {
                            mListener.onLoadDiskComplete();
                        }
                    }
                });
            }
        });
        // Shutdown lets the queued read finish but refuses any task given later.
        mExecutorService.shutdown();
    }

    /**
     * onLoadDiskComplete fires once per manager after the cache read, even when nothing was
     * cached; onRequestComplete fires after every response, and its result may be null.
     */
    public interface OnRecommendListener {
        void onLoadDiskComplete();

        void onRequestComplete(boolean isFirstReq, BaseResultDataInfo<NewHomeRecommendBean> result);
    }
}
