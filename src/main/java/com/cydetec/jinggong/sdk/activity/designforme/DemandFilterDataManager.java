/*
 * Keeps one shared set of demand filter data in CacheStore under the key "demand_filter_bean" and
 * passes each new copy to registered listeners. Creating the single instance starts a background
 * read of the disk copy. That result is posted to the main looper before listeners hear of it.
 * requestData fetches a fresh copy from the network, stores it under the same key and notifies the
 * same listeners, while getData reads the cached copy on demand. unselectAll clears na_selected on
 * the family member, budget and style items of the bean getData returns, and listeners stay
 * registered until removed.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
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

public class DemandFilterDataManager {
    /**
     * Hook for the Robust patch library: each PatchProxy.proxy call below hands the call over, and
     * when the returned result is supported the method returns that result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily by getInstance; building it also starts the one disk load.
     */
    private static DemandFilterDataManager mInstance;
    /**
     * Runs the disk read from loadData off the calling thread.
     */
    private ExecutorService mExecutorService;
    /**
     * Registered listeners, with no nulls and no duplicates, notified in the order they were
     * added.
     */
    private List<DemandFilterDataListener> mListeners;
    /**
     * Bound to the main looper so that disk load results reach listeners on the main thread.
     */
    private Handler mHandler;

    private DemandFilterDataManager() {
        //单线程，队列最多3个任务，超出的新任务直接丢弃
        mExecutorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
        mListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
        // The disk load starts only here, so it runs once per instance; nothing replays its result
        // to listeners added after it has been delivered.
        loadData();
    }

    public static DemandFilterDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14555, new Class[]{}, DemandFilterDataManager.class);
        if (result.isSupported) {
            return (DemandFilterDataManager) result.result;
        }
        // The first call builds the instance and so starts loadData; later calls reuse it.
        if (mInstance == null) {
            mInstance = new DemandFilterDataManager();
        }
        return mInstance;
    }

    public void addListener(DemandFilterDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14556, new Class[]{DemandFilterDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // contains compares with equals, so adding the same listener twice keeps a single entry;
        // null is ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DemandFilterDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14557, new Class[]{DemandFilterDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public void unselectAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14558, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Works on whatever getData returns, and returns quietly when there is no cache or no
        // bean.
        DemandFilterBean demandFilterbean = getData();
        if (demandFilterbean == null) {
            return;
        }
        // Each group is null-checked on its own, so a bean that has only some groups still gets
        // those groups cleared.
        if (demandFilterbean.familyMemberFilter != null) {
            if (demandFilterbean.familyMemberFilter.liveStatus != null) {
                for (DemandFilterBean.DemandFilterItem item : demandFilterbean.familyMemberFilter.liveStatus) {
                    item.na_selected = false;
                }
            }

            if (demandFilterbean.familyMemberFilter.otherMember != null) {
                for (DemandFilterBean.DemandFilterItem item : demandFilterbean.familyMemberFilter.otherMember) {
                    item.na_selected = false;
                }
            }
        }

        if (demandFilterbean.budgetFilter != null && demandFilterbean.budgetFilter.list != null) {
            for (DemandFilterBean.DemandFilterItem item : demandFilterbean.budgetFilter.list) {
                item.na_selected = false;
            }
        }

        if (demandFilterbean.styleFilter != null) {
            for (DemandFilterBean.DemandFilterItem item : demandFilterbean.styleFilter) {
                item.na_selected = false;
            }
        }
    }

    public DemandFilterBean getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14559, new Class[]{}, DemandFilterBean.class);
        if (result.isSupported) {
            return (DemandFilterBean) result.result;
        }
        // Without a CacheStore instance there is no data, and null comes back just as it does for
        // an empty cache.
        if (CacheStore.getInstance() == null) {
            return null;
        }
        return CacheStore.getInstance().getObj("demand_filter_bean", DemandFilterBean.class);
    }

    public void requestData(String userHouseId) {
        if (PatchProxy.proxy(new Object[]{userHouseId}, this, changeQuickRedirect, false, 14560, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fetched bean is not returned to the caller; it reaches other code only through the
        // cache and the listeners.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).demandFilter(userHouseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DemandFilterBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<DemandFilterBean> bean, Throwable e, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{bean, e, call}, this, changeQuickRedirect, false, 14563, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(bean, e, call);
                        // Only a successful reply that carries data is stored and announced;
                        // errors, failures and null data leave the cached copy and the listeners
                        // untouched.
                        if (bean != null && bean.isSuccess() && bean.data != null && CacheStore.getInstance() != null) {
                            CacheStore.getInstance().putObj("demand_filter_bean", bean.data);
                            notifyDataChange(bean.data);
                        }
                    }
                });
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14561, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14564, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (CacheStore.getInstance() == null) {
                    return;
                }
                // The disk read happens on the executor thread, so a slow read does not block the
                // caller of getInstance.
                final DemandFilterBean bean = CacheStore.getInstance().getObjByDisk("demand_filter_bean", DemandFilterBean.class);
                // Posted to the main looper because listeners such as the activity's write to
                // views.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14565, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty disk cache produces no update.
                        if (bean != null) {
                            notifyDataChange(bean);
                        }
                    }
                });
            }
        });
    }

    private void notifyDataChange(DemandFilterBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14562, new Class[]{DemandFilterBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every listener receives the same bean object.
        for (DemandFilterDataListener listener : mListeners) {
            listener.onDemandFilterDataUpdate(bean);
        }
    }

    /**
     * Called with each new filter bean, whether it came from the disk load or from a successful
     * request.
     */
    public interface DemandFilterDataListener {
        void onDemandFilterDataUpdate(DemandFilterBean bean);
    }
}
