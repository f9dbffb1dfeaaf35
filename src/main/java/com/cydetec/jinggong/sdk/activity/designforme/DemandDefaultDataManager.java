/*
 * Keeps a per-user cached copy of the demand default data and tells registered listeners when it
 * may have changed. getInstance creates the single instance on first use, and its constructor
 * immediately starts loadData. loadData reads the cache on a one-thread executor and posts back to
 * the main thread, where it notifies listeners only if a cached bean exists. requestData fetches
 * from the server, caches a successful result under the same key and notifies after every
 * response. Listeners get no payload and call getData, which reads the cache, so every path relies
 * on buildCacheKey giving the same key for the current user.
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
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandDefaultBean;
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

public class DemandDefaultDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DemandDefaultDataManager mInstance;

    /**
     * Filled only through addListener, which skips null and duplicates, so each listener is called
     * once per notification.
     */
    private List<DemandDefaultDataListener> mListeners;

    /**
     * Bound to the main looper, so the notification from loadData runs on the main thread even
     * though the cache read does not.
     */
    private Handler mHandler;

    /**
     * One worker thread with room for at most 3 waiting tasks; tasks beyond that are silently
     * dropped by DiscardPolicy. Only loadData submits work here, once per instance.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(3),
            new ThreadPoolExecutor.DiscardPolicy());

    private DemandDefaultDataManager() {
        mListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
        // The cache read starts before any listener can be added, so its notification reaches only
        // listeners registered before the posted runnable runs.
        loadData();
    }

    public static DemandDefaultDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14532, new Class[0], DemandDefaultDataManager.class);
        if (result.isSupported) {
            return (DemandDefaultDataManager) result.result;
        }
        if (mInstance == null) {
            mInstance = new DemandDefaultDataManager();
        }
        return mInstance;
    }

    public void addListener(DemandDefaultDataListener demandDefaultDataListener) {
        if (PatchProxy.proxy(new Object[]{demandDefaultDataListener}, this, changeQuickRedirect, false, 14533, new Class[]{DemandDefaultDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // contains uses equals, so registering the same listener again has no effect.
        if (demandDefaultDataListener != null && !mListeners.contains(demandDefaultDataListener)) {
            mListeners.add(demandDefaultDataListener);
        }
    }

    public void removeListener(DemandDefaultDataListener demandDefaultDataListener) {
        if (PatchProxy.proxy(new Object[]{demandDefaultDataListener}, this, changeQuickRedirect, false, 14534, new Class[]{DemandDefaultDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (demandDefaultDataListener != null) {
            // Removing a listener that was never added leaves the list unchanged.
            mListeners.remove(demandDefaultDataListener);
        }
    }

    public DemandDefaultBean getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14535, new Class[0], DemandDefaultBean.class);
        if (result.isSupported) {
            return (DemandDefaultBean) result.result;
        }
        // Returns null when no cache store exists or nothing is cached for this key; callers must
        // handle null.
        if (CacheStore.getInstance() == null) {
            return null;
        }
        return CacheStore.getInstance().getObj(buildCacheKey(), DemandDefaultBean.class);
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).demandDefault().enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<DemandDefaultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<DemandDefaultBean> response, Throwable throwable, LinkCall linkCall) {
                        if (PatchProxy.proxy(new Object[]{response, throwable, linkCall}, this, changeQuickRedirect, false, 14540, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a successful response with non-null data overwrites the cache; on
                        // error or empty data the previous cached value stays.
                        if (response != null && response.isSuccess() && response.data != null && CacheStore.getInstance() != null) {
                            CacheStore.getInstance().putObj(buildCacheKey(), response.data);
                        }
                        // Listeners are notified even on failure, so a following getData returns
                        // the older cached value or null.
                        notifyDataChange();
                    }
                });
    }

    private String buildCacheKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14537, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Appends the user's ucid, for example "1001" gives "demand_default_bean1001", so each
        // logged-in user reads and writes a separate entry.
        return "demand_default_bean" + LoginManager.getInstance().getUcid();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14541, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CacheStore.getInstance() == null) {
                    return;
                }
                // The blocking read happens here on the worker thread, not on the main thread.
                DemandDefaultBean bean = CacheStore.getInstance()
                        .readObj(buildCacheKey(),
                                DemandDefaultBean.class);
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14542, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // With nothing cached, listeners are not told anything at startup; they
                        // wait for requestData.
                        if (bean != null) {
                            notifyDataChange();
                        }
                    }
                });
            }
        });
    }

    private void notifyDataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls each listener in the order it was added.
        for (DemandDefaultDataListener demandDefaultDataListener : mListeners) {
            demandDefaultDataListener.onDemandDefaultDataUpdate();
        }
    }

    public interface DemandDefaultDataListener {
        void onDemandDefaultDataUpdate();
    }
}
