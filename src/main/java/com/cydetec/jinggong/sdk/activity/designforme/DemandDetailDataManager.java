/*
 * Keeps a per-user cached copy of the demand detail data and notifies registered listeners when it
 * may have changed. getInstance creates the single instance on first use; its constructor starts
 * loadData, which reads the cache on a one-thread executor and posts to the main thread to notify
 * only if a cached bean exists. requestData keeps the current server call in mLinkCall and cancels
 * the previous one before starting another. Each response caches successful data and then
 * notifies. The isNotice flag passes from requestData(boolean) through notifyDataChange to every
 * listener, while the no-argument requestData and the startup load pass false. Listeners then call
 * getData, which reads the cache under the key from buildCacheKey.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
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

public class DemandDetailDataManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static DemandDetailDataManager mInstance;

    private List<DemandDetailDataListener> mListeners;

    private Handler mHandler;

    /**
     * Holds the most recently started detail request, so that a later requestData can cancel it.
     */
    private LinkCall mLinkCall;

    /**
     * One worker thread with room for at most 3 waiting tasks; extra tasks are silently dropped.
     * Only loadData submits work here, once per instance.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(3),
            new ThreadPoolExecutor.DiscardPolicy());

    private DemandDetailDataManager() {
        mListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
        // Starts before any listener can be added, so its notification reaches only listeners
        // registered before the posted runnable runs.
        loadData();
    }

    public static DemandDetailDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14543, new Class[0], DemandDetailDataManager.class);
        if (result.isSupported) {
            return (DemandDetailDataManager) result.result;
        }
        if (mInstance == null) {
            mInstance = new DemandDetailDataManager();
        }
        return mInstance;
    }

    public void addListener(DemandDetailDataListener demandDetailDataListener) {
        if (PatchProxy.proxy(new Object[]{demandDetailDataListener}, this, changeQuickRedirect, false, 14544, new Class[]{DemandDetailDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // contains uses equals, so a listener is added at most once and is called once per
        // notification.
        if (demandDetailDataListener != null && !mListeners.contains(demandDetailDataListener)) {
            mListeners.add(demandDetailDataListener);
        }
    }

    public void removeListener(DemandDetailDataListener demandDetailDataListener) {
        if (PatchProxy.proxy(new Object[]{demandDetailDataListener}, this, changeQuickRedirect, false, 14545, new Class[]{DemandDetailDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (demandDetailDataListener != null) {
            mListeners.remove(demandDetailDataListener);
        }
    }

    public DemandDetailBean getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14546, new Class[0], DemandDetailBean.class);
        if (result.isSupported) {
            return (DemandDetailBean) result.result;
        }
        // Returns null when no cache store exists or nothing is cached for this key.
        if (CacheStore.getInstance() == null) {
            return null;
        }
        return CacheStore.getInstance().getObj(buildCacheKey(), DemandDetailBean.class);
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plain refresh: listeners receive isNotice = false.
        requestData(false);
    }

    public void requestData(boolean isNotice) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNotice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14548, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any earlier request still held is cancelled before a new one replaces it.
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
        mLinkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).demandDetail();
        mLinkCall.enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<DemandDetailBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<DemandDetailBean> response, Throwable throwable, LinkCall linkCall) {
                        if (PatchProxy.proxy(new Object[]{response, throwable, linkCall}, this, changeQuickRedirect, false, 14552, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a successful response with non-null data overwrites the cache;
                        // otherwise the old entry stays.
                        if (response != null && response.isSuccess() && response.data != null && CacheStore.getInstance() != null) {
                            CacheStore.getInstance().putObj(buildCacheKey(), response.data);
                        }
                        // Passes on the isNotice captured from this call's argument, and notifies
                        // even when nothing was cached.
                        notifyDataChange(isNotice);
                    }
                });
    }

    private String buildCacheKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14549, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the user's ucid, for example "1001" gives "demand_detail_bean1001", so users do
        // not share cached detail data.
        return "demand_detail_bean" + LoginManager.getInstance().getUcid();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14553, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CacheStore.getInstance() == null) {
                    return;
                }
                // The blocking cache read runs on the worker thread; only the notification is
                // moved to the main thread.
                DemandDetailBean bean = CacheStore.getInstance()
                        .readObj(buildCacheKey(),
                                DemandDetailBean.class);
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14554, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (bean != null) {
                            // Data loaded at startup is always reported with isNotice = false.
                            notifyDataChange(false);
                        }
                    }
                });
            }
        });
    }

    private void notifyDataChange(boolean isNotice) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNotice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14551, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls each listener in the order it was added, with the same flag.
        for (DemandDetailDataListener demandDetailDataListener : mListeners) {
            demandDetailDataListener.onDemandDetailDataUpdate(isNotice);
        }
    }

    public interface DemandDetailDataListener {
        void onDemandDetailDataUpdate(boolean isNotice);
    }
}
