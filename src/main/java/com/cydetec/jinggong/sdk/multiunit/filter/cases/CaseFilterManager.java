/*
 * Keeps one shared case-filter bean and tells registered listeners when it changes. Creating the
 * singleton starts a background read of the cached bean, and requestData fetches a fresh one over
 * the network. A synchronized check means the cache is applied only while no bean is set, so a
 * network result that arrives first is never overwritten by the older cached copy. Successful
 * network data is written back under the same cache key, and both paths end in notifyObserver.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.cases;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.filter.FilterCaseBean;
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

/**
 * 案例筛选管理器
 */
public class CaseFilterManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gets no arguments; listeners read the new state through getFilterBean.
     */
    public interface FilterDataListener {
        void onDataChange();
    }

    private static CaseFilterManager mInstance;

    /**
     * Null until the cache read or a successful request sets it; isDataReady depends on this.
     */
    private FilterCaseBean mFilterCaseBean;
    private List<FilterDataListener> mListeners = new ArrayList<>();
    /**
     * One worker thread with room for three queued tasks; any further task is dropped silently by
     * the discard policy, without an exception.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new
            LinkedBlockingQueue<>(3), new ThreadPoolExecutor.DiscardPolicy());
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The cache read begins as soon as the single instance is created, so the first getInstance
     * call already starts loading.
     */
    private CaseFilterManager() {
        loadData();
    }

    /**
     * Lazily creates the instance on first call, with no locking around the null check.
     */
    public static CaseFilterManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19670, new Class[0],
                CaseFilterManager.class);
        if (result.isSupported) {
            return (CaseFilterManager) result.result;
        }
        if (mInstance == null) {
            mInstance = new CaseFilterManager();
        }
        return mInstance;
    }

    public void addListener(FilterDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19671,
                new Class[]{FilterDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(FilterDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19672,
                new Class[]{FilterDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19673, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True once either the cached bean or a successful response has been stored.
        return getFilterBean() != null;
    }

    public FilterCaseBean getFilterBean() {
        return mFilterCaseBean;
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19674, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        // Each call sends a new request; failed or empty responses leave the current bean
        // untouched and notify nobody.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).caseFilters().enqueue(new
                LinkCallbackAdapter<BaseResultDataInfo<FilterCaseBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<FilterCaseBean> response, Throwable t,
                                           LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 19677,
                                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, t, call);
                        if (response != null && response.isSuccess() && response.data != null) {
                            // Locks on the same monitor as the cache read, so the bean is set and
                            // the null check is made as one step.
                            synchronized (CaseFilterManager.this) {
                                mFilterCaseBean = response.data;
                            }
                            // The same key is read in loadData, so the next instance starts from
                            // this saved bean.
                            CacheStore.getInstance().putObj("filter_case_bean", mFilterCaseBean);
                            // Runs on whatever thread delivers the callback, unlike the cache
                            // path, which posts to the main handler.
                            notifyObserver();
                        }
                    }
                });
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19675, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19678, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // Reads the cache off the main thread; the result may be null if nothing was saved
                // yet.
                FilterCaseBean filterCaseBean = CacheStore.getInstance().getObj("filter_case_bean", FilterCaseBean
                        .class);
                boolean apply;
                // Applies the cache only if the field is still null; if the network already filled
                // it, the cached copy is discarded.
                synchronized (CaseFilterManager.this) {
                    apply = mFilterCaseBean == null;
                    if (apply) {
                        mFilterCaseBean = filterCaseBean;
                    }
                }
                // Listeners are called on the main thread, and only when the cache value was
                // applied.
                if (apply) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19679, new
                                    Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            notifyObserver();
                        }
                    });
                }
            }
        });
    }

    private void notifyObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19676, new Class[0], Void
                .TYPE).isSupported) {
            return;
        }
        // Calls listeners in the order they were added.
        for (FilterDataListener dataListener : mListeners) {
            dataListener.onDataChange();
        }
    }
}
