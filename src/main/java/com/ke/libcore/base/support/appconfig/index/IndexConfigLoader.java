/*
 * Fetches the home-page index config through the Retrofit ApiService and saves it in
 * AppConfigStore only when its JSON MD5 differs from the saved copy. After saving, it calls every
 * registered ConfigObserver. The getters read the saved bean on each call and fall back to
 * defaults when no bean is saved. refreshIndexConfig deletes the saved bean and notifies observers
 * at once, so they see the default values until the next load stores a bean again.
 */
package com.ke.libcore.base.support.appconfig.index;

import android.text.TextUtils;

import com.ke.libcore.base.support.appconfig.observer.ConfigObserver;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 加载和维护首页配置信息
 */
public class IndexConfigLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write list: notifyObserver walks a snapshot, so an observer may add or remove itself
     * inside observerUpdate without breaking the loop. Adding does not check for duplicates, so an
     * observer added twice is called twice.
     */
    private CopyOnWriteArrayList<ConfigObserver> list = new CopyOnWriteArrayList<>();

    public static IndexConfigLoader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1666, new Class[0], IndexConfigLoader.class);
        if (result.isSupported) {
            return (IndexConfigLoader) result.result;
        } else {
            return IndexConfigLoader.InstanceHolder.INSTANCE;
        }
    }

    public void addObserver(ConfigObserver observer) {
        if (!PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 1667, new Class[]{ConfigObserver.class}, Void.TYPE).isSupported) {
            this.list.add(observer);
        }
    }

    /**
     * Calls the observers in order of registration, on the thread that calls this method; it runs
     * after a changed bean is saved and after refreshIndexConfig.
     */
    public void notifyObserver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1668, new Class[0], Void.TYPE).isSupported) {
            Iterator<ConfigObserver> iterator = this.list.iterator();

            while (iterator.hasNext()) {
                ConfigObserver observer = iterator.next();
                observer.observerUpdate();
            }

        }
    }

    /**
     * List remove deletes only the first match, so an observer that was added twice stays
     * registered once.
     */
    public void removeObserver(ConfigObserver observer) {
        if (!PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 1669, new Class[]{ConfigObserver.class}, Void.TYPE).isSupported) {
            if (this.list.contains(observer)) {
                this.list.remove(observer);
            }

        }
    }

    /**
     * 获取当前订单ID
     */
    public String getCurrentProjectOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1671, new Class[0], String.class);
        if (!result.isSupported) {
            IndexConfigBean serverBean = AppConfigStore.getIndexConfigBean();
            return serverBean != null && !TextUtils.isEmpty(serverBean.currentProjectOrderId) ? serverBean.currentProjectOrderId : "";
        } else {
            return (String) result.result;
        }
    }

    /**
     * Same fallback as the current order id: "" for a missing bean or an empty value.
     */
    public String getCurrentContractProjectOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1672, new Class[0], String.class);
        if (!result.isSupported) {
            IndexConfigBean serverBean = AppConfigStore.getIndexConfigBean();
            return serverBean != null && !TextUtils.isEmpty(serverBean.currentContractProjectOrderId) ? serverBean.currentContractProjectOrderId : "";
        } else {
            return (String) result.result;
        }
    }

    /**
     * Unlike the id getters, returns null when no bean is saved and the raw field, possibly null
     * or empty, when one is.
     */
    public String getDesignerDetail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1675, new Class[0], String.class);
        if (!result.isSupported) {
            IndexConfigBean bean = AppConfigStore.getIndexConfigBean();
            return bean != null ? bean.designerDetail : null;
        } else {
            return (String) result.result;
        }
    }

    /**
     * Returns "" only when no bean is saved; a saved bean's field is returned as is, which may be
     * null.
     */
    public String getAfterRenovateSchema() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1677, new Class[0], String.class);
        if (!result.isSupported) {
            IndexConfigBean bean = AppConfigStore.getIndexConfigBean();
            return bean != null ? bean.afterRenovateSchema : "";
        } else {
            return (String) result.result;
        }
    }

    /**
     * Returns 0 when no bean is saved, the same value a bean with an unset int field would give.
     */
    public int getCurrentProjectOrderStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1678, new Class[0], Integer.TYPE);
        if (!result.isSupported) {
            IndexConfigBean bean = AppConfigStore.getIndexConfigBean();
            return bean != null ? bean.currentProjectOrderStatus : 0;
        } else {
            return (Integer) result.result;
        }
    }

    /**
     * True only for status 2 on a saved bean, so for example status 0 or 1, or no bean at all,
     * gives false.
     */
    public boolean isCurrentProjectOrdering() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1679, new Class[0], Boolean.TYPE);
        if (!result.isSupported) {
            IndexConfigBean bean = AppConfigStore.getIndexConfigBean();
            return bean != null && bean.currentProjectOrderStatus == 2;
        } else {
            return (Boolean) result.result;
        }
    }

    // 是否存在开通了协议的房屋
    public boolean hasAgreementHouses() {
        // False both when no bean is saved and when the bean's agreementHouseIds collection is
        // empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1680, new Class[0], Boolean.TYPE);
        if (!result.isSupported) {
            IndexConfigBean bean = AppConfigStore.getIndexConfigBean();
            return bean != null && !CollectionUtil2.isEmpty(bean.agreementHouseIds);
        } else {
            return (Boolean) result.result;
        }
    }

    public void refreshIndexConfig() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Void.TYPE).isSupported) {
            // The saved bean is removed before observers run, so any getter they call already
            // returns its default.
            AppConfigStore.removeIndexConfigBean();
            this.notifyObserver();
        }
    }

    public void loadIndexConfig(IndexConfigCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1682, new Class[]{IndexConfigCallback.class}, Void.TYPE).isSupported) {
            // Zero retries: exactly one request, and the callback is called once.
            this.loadIndexConfig(callback, 0);
        }
    }

    /**
     * A failed reply (null response, null data or not success) with retryCount above 0 requests
     * again with one fewer. For example, retryCount 2 allows up to 3 requests. The callback still
     * runs after each attempt, so it can be called up to retryCount + 1 times.
     */
    public void loadIndexConfig(final IndexConfigCallback callback, final int retryCount) {
        if (!PatchProxy.proxy(new Object[]{callback, new Integer(retryCount)}, this, changeQuickRedirect, false, 1683, new Class[]{IndexConfigCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            RetrofitFactory.createRetrofitService(ApiService.class).indexConfig()
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<IndexConfigBean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<IndexConfigBean> response, Throwable throwable, LinkCall call) {
                    if (!PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 1685, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        super.onResponse(response, throwable, call);
                        if (response != null && response.data != null && response.isSuccess()) {
                            // An unchanged config neither touches the store nor calls observers,
                            // but the callback below still gets the response.
                            if (IndexConfigLoader.this.isConfigChanged(response.data)) {
                                AppConfigStore.setIndexConfigBean(response.data);
                                IndexConfigLoader.this.notifyObserver();
                            }
                        } else if (retryCount > 0) {
                            IndexConfigLoader.this.loadIndexConfig(callback, retryCount - 1);
                        }

                        // Runs for successes and failures alike; callers must check the response
                        // themselves.
                        if (callback != null) {
                            callback.onResponse(response);
                        }

                    }
                }
            });
        }
    }

    /**
     * Compares MD5 digests of the JSON for the server bean and the saved bean; equal digests mean
     * unchanged. A difference in any serialised field counts as a change, even in a field no
     * getter reads. A null server bean is never treated as changed.
     */
    private boolean isConfigChanged(IndexConfigBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1684, new Class[]{IndexConfigBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (bean == null) {
            return false;
        } else {
            IndexConfigBean localBean = AppConfigStore.getIndexConfigBean();
            String serverBeanMd5 = ContentMd5Util.md5(JsonUtils2.toJsonStr(bean));
            String localBeanMd5 = ContentMd5Util.md5(JsonUtils2.toJsonStr(localBean));
            return !serverBeanMd5.equals(localBeanMd5);
        }
    }

    /**
     * Gets the raw response, which may be null or unsuccessful.
     */
    public interface IndexConfigCallback {
        void onResponse(BaseResultDataInfo<IndexConfigBean> response);
    }

    /**
     * Lazy singleton holder: INSTANCE is created when getInstance first reads it.
     */
    public static class InstanceHolder {
        private static final IndexConfigLoader INSTANCE = new IndexConfigLoader();
    }
}
