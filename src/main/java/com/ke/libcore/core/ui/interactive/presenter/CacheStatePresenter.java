/*
 * Adds a disk cache of the first page to the network state presenter. A non-silent refresh with
 * nothing cached starts the network request and, alongside it, reads the cached copy on an IO
 * thread. The copy lands in mCacheData on the main thread, and the state view is refreshed from
 * it. After each completed request, if the current page is the first and response data is held,
 * that data is written back to disk under a key built from the call. Readiness and getData treat
 * either network or cached data as enough, with network data preferred.
 */
package com.ke.libcore.core.ui.interactive.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 带缓存处理能力的状态view选项
 */
public abstract class CacheStatePresenter<T> extends NetStatePresenter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by a disk read that returned non-null; no method of this class clears it, so once
     * it is filled, later refreshes skip the disk read.
     */
    protected T mCacheData;

    public CacheStatePresenter(Activity context) {
        super(context);
    }

    public CacheStatePresenter(View contentEmptyView) {
        super(contentEmptyView);
    }

    public CacheStatePresenter(View contentView, ViewGroup container) {
        super(contentView, container);
    }

    // 有接口数据，用接口数据，无接口数据，由磁盘数据请求回来，该数据在onLoadDiskComplete方法中获取
    public T getData() {
        return mResponseData != null ? mResponseData : mCacheData;
    }

    @Override
    public LinkCall refreshData(boolean auto) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(auto ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2629, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Super runs first, so the page number is reset and the call exists before its key is
        // built for the disk read.
        LinkCall call = super.refreshData(auto);
        // Silent refreshes, and refreshes after a cache hit, go to the network only; because
        // isDataReady also counts the cache, super shows no loading view once cached data is
        // present.
        if (!auto && mCacheData == null) {
            loadFromDisk(call);
        }
        return call;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<T> result, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 2630,
                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
            return;
        }
        super.onRequestComplete(result, error, call);
        // The write is considered after every completion, including failures; saveToDisk decides
        // from the page and the stored data.
        saveToDisk(call);
    }

    @Override
    public boolean isDataReady() {
        // Either source counts, so the parent's refreshData skips the loading view when only
        // cached data is present.
        return mResponseData != null || mCacheData != null;
    }

    public void loadFromDisk(LinkCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2631, new Class[]{LinkCall.class},
                void.class).isSupported) {
            return;
        }
        loadFromDisk(buildCacheKey(call));
    }

    public void onLoadDiskComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2632, new Class[0],
                void.class).isSupported) {
            return;
        }
        // If the read gave nothing and no network data has arrived, the loading view is left for
        // the network response to settle.
        if (isDataReady()) {
            hideLoading();
            // Refreshes without error, which also calls refreshContentView through the parent, so
            // the content draws from getData.
            refreshStateView(false);
        }
    }

    public void saveToDisk(LinkCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2633, new Class[]{LinkCall.class},
                void.class).isSupported) {
            return;
        }
        // Only first-page data is cached; with initPageNo 1 and mPageNo 2, nothing is written.
        if (isFirstPage() && mResponseData != null) {
            saveToDisk(buildCacheKey(call));
        }
    }

    /**
     * 从磁盘读取首页缓存数据，子类可重写
     */
    public T execReadDiskData(String cacheKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false,
                2634, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Runs on the IO thread and reads mPageNo at that moment; returns null for later pages or
        // when no CacheStore instance exists.
        if (isFirstPage()) {
            if (CacheStore.getInstance() == null) {
                return null;
            }
            // The stored object is rebuilt as the class returned by getGenericClass.
            T result = CacheStore.getInstance().getObj(cacheKey, getGenericClass());
            return result;
        }
        return null;
    }

    /**
     * 保存首页数据到磁盘，子类可重写
     */
    public void execWriteDiskData(String cacheKey, T resultData) {
        if (PatchProxy.proxy(new Object[]{cacheKey, resultData}, this, changeQuickRedirect, false, 2635,
                new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Runs on the IO thread; saveToDisk checked isFirstPage when the write was scheduled.
        if (CacheStore.getInstance() == null) {
            return;
        }
        CacheStore.getInstance().putObj(cacheKey, resultData);
    }

    public String buildCacheKey(LinkCall call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2636,
                new Class[]{LinkCall.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both the disk read and the disk write take their key from this method.
        return CacheKeys.buildCacheKey(call);
    }

    private void loadFromDisk(final String cacheKey) {
        if (PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 2637,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 2640,
                        new Class[]{Subscriber.class}, void.class).isSupported) {
                    return;
                }
                // execReadDiskData may return null; the null is passed on and filtered in onNext.
                subscriber.onNext(execReadDiskData(cacheKey));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()) // 很耗时的操作，放到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 硬盘读取完成回归主线程
                .subscribe(new Observer<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(T t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2641,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // A null read keeps any earlier cache, but onLoadDiskComplete still runs
                        // to check readiness.
                        if (t != null) {
                            mCacheData = t;
                        }
                        onLoadDiskComplete();
                    }
                });
    }

    private void saveToDisk(final String cacheKey) {
        if (PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 2638,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        final T responseData = mResponseData;
        // The write result is not observed; the observer's methods are empty.
        Observable.create(new Observable.OnSubscribe<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 2642,
                        new Class[]{Subscriber.class}, void.class).isSupported) {
                    return;
                }
                // mResponseData is captured when the write is scheduled, not when the IO task runs.
                execWriteDiskData(cacheKey, responseData);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()) // 很耗时的操作，放到IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 硬盘写入完成回归主线程
                .subscribe(new Observer<Void>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    private Class<T> getGenericClass() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2639,
                new Class[0], Class.class);
        if (proxyResult.isSupported) {
            return (Class<T>) proxyResult.result;
        }
        // Reads the type argument from the direct superclass declaration: for a subclass declared
        // as extends CacheStatePresenter<Foo>, this returns Foo.class. The subclass must declare a
        // concrete class there for both casts to hold.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) parameterizedType.getActualTypeArguments()[0];
        return clazz;
    }
}
