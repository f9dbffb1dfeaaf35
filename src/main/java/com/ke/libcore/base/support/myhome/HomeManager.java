/*
 * Keeps one shared MyHomeBean holding the user's current house, trade house list and a status
 * code, and notifies registered DataChangeListeners when it changes. On construction it subscribes
 * to login and logout events, which both call reload. It also starts reading a cached copy, keyed
 * by the user's ucid, on a single background thread. That copy is merged on the main looper only
 * into fields that are still null. When logged in, reload requests the current house and, if the
 * server returns none, goes on to request the trade house list. Current-house responses without a
 * transport error, and trade-house responses with data, write the bean back to the cache under the
 * same key.
 */
package com.ke.libcore.base.support.myhome;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.myhome.TradeHouseListBean;
import com.ke.libcore.base.support.net.bean.myhome.na.MyHomeBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.store.redis.cache.CacheStore;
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

/**
 * 便于统一处理我的和首页中的房产信息
 */
public class HomeManager {
    /**
     * Created on the first getInstance call, which also runs the constructor's listener
     * registration and cache read.
     */
    private static HomeManager instance;

    /**
     * Notified in registration order; addListener keeps out null and duplicate entries, so a
     * listener is called once per change.
     */
    private List<DataChangeListener> mListeners = new ArrayList<>();
    /**
     * Codes stored in homeBean.status: 1 while a request is in flight, 2 after a failure, 3 once
     * loading has finished.
     */
    private final int statusLoading = 1;
    private final int statusFailed = 2;
    private final int statusLoaded = 3;
    /**
     * Never reassigned, only its fields change, so the object returned by getHomeBean keeps
     * reflecting later updates.
     */
    private MyHomeBean homeBean = new MyHomeBean();

    public static HomeManager getInstance() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    private HomeManager() {
        // Field initializers run before the constructor body, so mOnLoginfoListener,
        // mExecutorService and mHandler are already set here even though they are declared further
        // down.
        LoginManager.getInstance().addLoginStateListener(mOnLoginfoListener);
        // 初始化时，加载本地存储的房产信息
        loadData();
    }

    // 提供添加数据变更Listener的方法,支持对数据的变更观察
    public void addListener(DataChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DataChangeListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public MyHomeBean getHomeBean() {
        return homeBean;
    }

    /**
     * Readiness is decided by MyHomeBean itself, not by the status codes kept in this class.
     */
    public boolean isDataReady() {
        return homeBean.isDataReady();
    }

    /**
     * 未登录时清空房产信息并通知观察者，已登录时重新加载当前房产
     */
    public void reload() {
        // When logged out, both house fields are cleared and the status is marked loaded without
        // any request, so listeners see completed, empty data.
        if (!LoginManager.getInstance().isLogin()) {
            homeBean.curHouseBean = null;
            homeBean.tradeHouseListBean = null;
            homeBean.status = statusLoaded;
            notifyObserver();
            return;
        }

        // Type 1 with no callbacks: neither callback runs, and a missing current house leads on to
        // the trade house request. The index config reload starts alongside it.
        loadCurHouse(1, null, null);
        IndexConfigLoader.getInstance().loadIndexConfig(null);
    }

    // type为2、3时分别回调callback、tradeHouseCallback；其他type在没有当前房产时继续加载交易房产
    private void loadCurHouse(final int type, final CurHouseCallback callback, final TradeHouseCallback tradeHouseCallback) {
        // Listeners are not notified of this switch to loading; they only hear about the outcome.
        homeBean.status = statusLoading;
        RetrofitFactory.createRetrofitService(ApiService.class).curSelectHouse().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CurHouseBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<CurHouseBean> data, Throwable t, LinkCall Call) {
                super.onResponse(data, t, Call);

                // A transport error marks the status failed and returns early, which also skips
                // the cache write below.
                if (t != null) {
                    reportFailure(type, callback, tradeHouseCallback);
                    return;
                } else if (data != null && data.isSuccess() && data.data != null) {
                    // 网络请求返回成功，保存当前房产信息
                    homeBean.curHouseBean = data.data;
                    // A current house ends the chain, so the trade house list is not requested,
                    // even for type 1.
                    reportSuccess(type, callback, tradeHouseCallback);
                } else {
                    // 服务器返回异常时清空当前房产
                    homeBean.curHouseBean = null;
                    // For types 2 and 3 this reports failure. Any other type starts
                    // loadTradeHouse. The cache write below runs before that request answers, so
                    // the stored bean has a null current house and the previous trade list.
                    onCurHouseFailed(type, callback, tradeHouseCallback);
                }

                // 进行本地存储
                CacheStore.getInstance().putObj("myhome_bean" + LoginManager.getInstance().getUcid(), homeBean);
            }
        });
    }

    /**
     * Only type 2 reaches callback and only type 3 reaches tradeHouseCallback, each with false.
     * Listeners are notified for every type.
     */
    private void reportFailure(int type, CurHouseCallback callback, TradeHouseCallback tradeHouseCallback) {
        homeBean.status = statusFailed;

        if (type == 2) {
            if (callback != null) {
                callback.onCurHouse(false);
            }
        } else if (type == 3) {
            if (tradeHouseCallback != null) {
                tradeHouseCallback.onTradeHouse(false);
            }
        }

        notifyObserver();
    }

    /**
     * Types 2 and 3 behave like reportFailure. Other types do not mark a failure here, because
     * loadTradeHouse sets the status and notifies.
     */
    private void onCurHouseFailed(int type, CurHouseCallback callback, TradeHouseCallback tradeHouseCallback) {
        if (type == 2) {
            homeBean.status = statusFailed;

            if (callback != null) {
                callback.onCurHouse(false);
            }

            notifyObserver();
        } else if (type == 3) {
            homeBean.status = statusFailed;
            if (tradeHouseCallback != null) {
                tradeHouseCallback.onTradeHouse(false);
            }
            notifyObserver();
        } else {
            loadTradeHouse();
        }
    }

    /**
     * Mirrors reportFailure with a loaded status and true passed to the matching callback.
     */
    private void reportSuccess(int type, CurHouseCallback callback, TradeHouseCallback tradeHouseCallback) {
        homeBean.status = statusLoaded;

        if (type == 2) {
            if (callback != null) {
                callback.onCurHouse(true);
            }
        } else if (type == 3) {
            if (tradeHouseCallback != null) {
                tradeHouseCallback.onTradeHouse(true);
            }
        }

        notifyObserver();
    }

    /**
     * Any response without a transport error marks the status loaded. Only a successful reply with
     * data replaces the list and is cached. Listeners are notified in every case.
     */
    private void loadTradeHouse() {
        homeBean.status = statusLoading;

        RetrofitFactory.createRetrofitService(ApiService.class).tradeHouse().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<TradeHouseListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<TradeHouseListBean> data, Throwable t, LinkCall call) {
                super.onResponse(data, t, call);
                if (t != null) {
                    homeBean.status = statusFailed;
                } else {
                    homeBean.status = statusLoaded;
                    // For example, if isSuccess is false the status is still 3, and
                    // tradeHouseListBean keeps its previous or cached value.
                    if (data != null && data.isSuccess() && data.data != null) {
                        homeBean.tradeHouseListBean = data.data;
                        if (CacheStore.getInstance() != null) {
                            CacheStore.getInstance().putObj("myhome_bean" + LoginManager.getInstance().getUcid(), homeBean);
                        }
                    }
                }

                notifyObserver();
            }
        });
    }

    /**
     * One worker thread with a queue of three. DiscardPolicy silently drops extra tasks: with five
     * quick submissions, one runs, three wait and the fifth is lost.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Posts the cache merge to the main thread, so its field updates and listener calls happen
     * there.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void loadData() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (CacheStore.getInstance() != null) {
                    // The key uses the ucid current when the task runs. It matches the key the
                    // network callbacks write to.
                    final MyHomeBean myHomeBean = CacheStore.getInstance().getObj("myhome_bean" + LoginManager.getInstance().getUcid(), MyHomeBean.class);
                    // If nothing is cached, nothing is posted and listeners are not notified.
                    if (myHomeBean != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only fields still null are filled, so newer data that arrived
                                // from the network first is not overwritten by the cached copy.
                                // The cached status is ignored.
                                if (homeBean.curHouseBean == null) {
                                    homeBean.curHouseBean = myHomeBean.curHouseBean;
                                }

                                if (homeBean.tradeHouseListBean == null) {
                                    homeBean.tradeHouseListBean = myHomeBean.tradeHouseListBean;
                                }

                                notifyObserver();
                            }
                        });
                    }
                }
            }
        });
    }

    private LoginManager.LoginStateListener mOnLoginfoListener = new LoginManager.LoginStateListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> loginBean) {
            // Both login and logout call reload, which checks isLogin to choose between clearing
            // and fetching.
            reload();
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> logoutBean) {
            reload();
        }
    };

    private void notifyObserver() {
        for (DataChangeListener dataChangeListener : mListeners) {
            dataChangeListener.onDataChange();
        }
    }

    /**
     * Carries no data; listeners read getHomeBean to see the new state.
     */
    public interface DataChangeListener {
        void onDataChange();
    }

    public interface CurHouseCallback {
        /**
         * Receives true when a current house was stored and false on transport or server failure;
         * called only when loadCurHouse runs with type 2.
         */
        void onCurHouse(boolean success);
    }

    public interface TradeHouseCallback {
        /**
         * Called only when loadCurHouse runs with type 3; it reports the current-house request,
         * not a trade house request.
         */
        void onTradeHouse(boolean success);
    }
}
