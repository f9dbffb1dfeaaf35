/*
 * Holds the home picture feed in memory, fills it from a disk cache and from paged network
 * requests, and writes the accumulated list back to that cache after each successful page.
 * Construction starts a one-time background read of the cache. On the main thread, the cached
 * items are added only if mList is still empty, and then the listener from setListener is told.
 * requestHomePicList fetches 20 items per page under a query id: a first page makes a new id and
 * replaces the list, while later pages reuse that id and append. Each result reaches both the
 * stored listener and the per-call listener.
 */
package com.cydetec.jinggong.sdk.activity.main.home.pic;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomePicBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PicManager {
    /**
     * Guarded methods first pass their arguments to PatchProxy, and when it reports isSupported
     * they return its result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One worker thread with room for three queued tasks, and any further task is dropped
     * silently. Only the single cache read in loadData uses it.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0l, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(3), new ThreadPoolExecutor.DiscardPolicy());
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<HomePicBean.HomePicItem> mList = new ArrayList<>();
    private static int PAGE_SIZE = 20;
    /**
     * Replaced by generateQueryId on each first page and sent again by later pages. It is put back
     * to the earlier id when a refresh returns nothing while old items remain.
     */
    private String queryId;
    private OnRecommendListener mListener;


    public interface OnRecommendListener {
        void onRequestComplete(boolean isFirstPage, BaseResultDataInfo<HomePicBean> response);

        void onLoadDiskComplete();
    }

    /**
     * mListener is read only when the posted main-thread task runs, so a listener set before then
     * still hears onLoadDiskComplete.
     */
    public PicManager() {
        loadData();
    }

    public List<HomePicBean.HomePicItem> getHomePicList() {
        return mList;
    }

    /**
     * Once true it stays true, because a first page clears the list only when it also adds a
     * non-empty page.
     */
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15576, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mList.size() > 0;
    }

    public void setListener(OnRecommendListener listener) {
        mListener = listener;
    }

    /**
     * Only a non-null response with a non-empty list changes mList, but listeners hear every
     * response, including null ones. Example: a first page of 20 items replaces the list with
     * those 20, and the next page appends its items under the same id.
     */
    @SuppressWarnings("unchecked")
    public void requestHomePicList(final boolean isFirstPage, final OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 15577, new Class[]{Boolean.TYPE, OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        JingGongApiService baseService = RetrofitFactory.createRetrofitService(JingGongApiService.class);
        // Saved before generateQueryId overwrites queryId, so a failed refresh can restore it.
        final String prevQueryId = queryId;
        baseService.getHomeRecommendFeedPic(isFirstPage ? generateQueryId() : queryId, PAGE_SIZE)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HomePicBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<HomePicBean> response, Throwable throwable, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 15580, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                            if (isFirstPage) {
                                mList.clear();
                            }
                            for (HomePicBean.HomePicItem item : response.data.list) {
                                item.request_id = response.request_id;
                            }
                            mList.addAll(response.data.list);
                            // The whole accumulated list, not just this page, is written under the
                            // key that loadData reads on the next construction.
                            CacheStore.getInstance().putObj("key_home_recommend_pic_bean", mList);
                        } else if (isFirstPage && !mList.isEmpty()) {
                            // Old items stay shown, so load-more continues their query.
                            queryId = prevQueryId;
                        }
                        if (mListener != null) {
                            mListener.onRequestComplete(isFirstPage, response);
                        }
                        if (listener != null) {
                            listener.onRequestComplete(isFirstPage, response);
                        }

                        // A null response stops here, so no analytics event is posted for it.
                        if (response == null) {
                            return;
                        }
                        if (isFirstPage) {
                            // cnt is this page's item count: 20 for a full page, and 0 for an
                            // empty or missing list.
                            int cnt = 0;
                            if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                                cnt = response.data.list.size();
                            }
                            SearchEvent event = new SearchEvent("30668");
                            event.uicode("home/page")
                                    .action(3)
                                    .put("feed_id", response.getRequest_id())
                                    .put("feed_count", String.valueOf(cnt)).put("feed_source", "home/page/pic").post();
                        }
                    }
                });
    }

    /**
     * Hashes the device id joined to the current time in milliseconds, so each refresh gets a new
     * id. The id is also stored in queryId for later pages.
     */
    private String generateQueryId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15578, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceId = DeviceUtil.getDeviceID(MyApplication.getAppContext());
        queryId = ContentMd5Util.md5(deviceId + System.currentTimeMillis());
        return queryId;
    }

    /**
     * Runs at most once per instance: the shutdown right after execute lets the queued read finish
     * but rejects any later task.
     */
    private void loadData() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15579, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15581, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                Type type = new TypeToken<List<HomePicBean.HomePicItem>>() {
                }.getType();
                final List<HomePicBean.HomePicItem> diskList = (List<HomePicBean.HomePicItem>) CacheStore.getInstance().getObj("key_home_recommend_pic_bean", type);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15582, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cached items fill the list only if no network page got there first, so
                        // they never replace fresher data.
                        if (!CollectionUtil2.isEmpty(diskList) && CollectionUtil2.isEmpty(mList)) {
                            mList.addAll(diskList);
                        }
                        if (mListener != null) {
                            mListener.onLoadDiskComplete();
                        }
                    }
                });
            }
        });
        mExecutorService.shutdown();
    }
}
