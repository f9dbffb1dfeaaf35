/*
 * Sends a request to authorize a house for the current user. On success it refreshes the home
 * data, notifies long-lived listeners and marks the cached index config as authorized. A single
 * process-wide instance, created lazily under double-checked locking, holds the listener list that
 * addListener and removeListener maintain. authorizeHouse runs asynchronously through a Retrofit
 * service. Registered listeners hear only of successes, while the per-call callback hears of both
 * success and failure.
 */
package com.ke.libcore.base.support.authorize;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权房源管理器
 */

public class AuthorizeHouseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers of the singleton and read on each successful response. It is not
     * synchronized.
     */
    private List<AuthorizeHouseListener> listeners = new ArrayList<AuthorizeHouseListener>();

    private AuthorizeHouseManager() {
    }

    public static AuthorizeHouseManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1359, new Class[0], AuthorizeHouseManager.class);
        if (patchProxyResult.isSupported) {
            return (AuthorizeHouseManager) patchProxyResult.result;
        }
        // The first null check skips locking once the instance exists. The second, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AuthorizeHouseManager.class) {
                if (instance == null) {
                    instance = new AuthorizeHouseManager();
                }
            }
        }
        return instance;
    }

    public void addListener(AuthorizeHouseListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1360, new Class[]{AuthorizeHouseListener.class}, Void.TYPE).isSupported)
            return;
        // Duplicates are rejected with contains, which uses equals, so each listener is notified
        // at most once per success.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AuthorizeHouseListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1361, new Class[]{AuthorizeHouseListener.class}, Void.TYPE).isSupported)
            return;
        if (listener != null || listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void authorizeHouse(final String houseCode, final AuthorizeHouseCallback callback) {
        if (PatchProxy.proxy(new Object[]{houseCode, callback}, this, changeQuickRedirect, false, 1362, new Class[]{String.class, AuthorizeHouseCallback.class}, Void.TYPE).isSupported)
            return;
        // The request is only enqueued here, so this method returns before the outcome is known,
        // and the adapter's onResponse runs later from the network layer.
        RetrofitFactory.createRetrofitService(ApiService.class)
                .authorizeMyHouse(houseCode)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<Void> obj, Throwable error, LinkCall link) {
                        if (PatchProxy.proxy(new Object[]{obj, error, link}, this, changeQuickRedirect, false, 1363, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported)
                            return;
                        super.onResponse(obj, error, link);
                        // Success needs a non-null body that reports success. Anything else,
                        // including a null body, goes to the failure branch.
                        if (obj != null && obj.isSuccess()) {
                            HomeManager.getInstance().reload();
                            for (AuthorizeHouseListener listener : listeners) {
                                listener.onAuthorizeHouseResponse(houseCode);
                            }

                            // The cached config flag is updated only when a callback was passed.
                            // The update happens before onAuthorizeHouseSuccess, so the callback
                            // already sees isHouseAuthorized set.
                            if (callback != null) {
                                IndexConfigBean bean = AppConfigStore.getIndexConfigBean();
                                if (bean != null) {
                                    bean.isHouseAuthorized = true;
                                    AppConfigStore.setIndexConfigBean(bean);
                                }
                                callback.onAuthorizeHouseSuccess(houseCode);
                            }

                        } else if (callback != null) {
                            // When a body exists, the server message is passed through. With no
                            // body, a localized generic error string is used instead, and the
                            // Throwable is not passed on.
                            if (obj != null) {
                                callback.onAuthorizeHouseFailure(obj.message);
                            } else {
                                callback.onAuthorizeHouseFailure(EngineApplication.getInstance().getResources().getString(R.string.something_wrong));
                            }
                        }
                    }
                });

    }

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile AuthorizeHouseManager instance = null;

    public interface AuthorizeHouseListener {
        /**
         * Receives the house code that was passed to authorizeHouse.
         */
        void onAuthorizeHouseResponse(String houseId);
    }

    public interface AuthorizeHouseCallback {
        void onAuthorizeHouseSuccess(String houseId);

        void onAuthorizeHouseFailure(String errorMsg);
    }
}
