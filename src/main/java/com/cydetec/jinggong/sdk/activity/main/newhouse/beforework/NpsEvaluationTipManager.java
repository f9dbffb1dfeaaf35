/*
 * Keeps one shared set of listeners and passes NPS evaluation tip data to them. getEvaluateData
 * starts an asynchronous request for a project order id, and its callback hands the result to
 * notifyDataChange. notifyDataChange calls each registered listener, but only when both the result
 * and its data are non-null. Listeners join through addListener and leave through removeListener.
 * The instance comes from a holder class through getInstance.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework;

import com.ke.libcore.base.support.net.bean.newhouse.NewHouseNpsEvaluationTipBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class NpsEvaluationTipManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy-on-write, so notifyDataChange walks a snapshot: a listener added or removed while
     * callbacks run does not change the current pass and does not break the iteration.
     */
    private CopyOnWriteArrayList<NpsEvaluationTipListener> list = new CopyOnWriteArrayList<>();

    /**
     * Returns the instance that SingletonHolder creates; when PatchProxy reports the call as
     * supported, its result is returned instead.
     */
    public static NpsEvaluationTipManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12568, new Class[0], NpsEvaluationTipManager.class);
        return proxy.isSupported ? (NpsEvaluationTipManager) proxy.result : SingletonHolder.MANAGER;
    }

    public void addListener(NpsEvaluationTipListener npsEvaluationTipListener) {
        // Null listeners and listeners already in the list are ignored, so each listener is
        // registered at most once and gets one callback per notification.
        if (PatchProxy.proxy(new Object[]{npsEvaluationTipListener}, this, changeQuickRedirect, false, 12569, new Class[]{NpsEvaluationTipListener.class}, Void.TYPE).isSupported || npsEvaluationTipListener == null || list.contains(npsEvaluationTipListener)) {
            return;
        }
        list.add(npsEvaluationTipListener);
    }

    public void removeListener(NpsEvaluationTipListener npsEvaluationTipListener) {
        // Removing null or a listener that was never added changes nothing.
        if (PatchProxy.proxy(new Object[]{npsEvaluationTipListener}, this, changeQuickRedirect, false, 12570, new Class[]{NpsEvaluationTipListener.class}, Void.TYPE).isSupported || npsEvaluationTipListener == null) {
            return;
        }
        list.remove(npsEvaluationTipListener);
    }

    /**
     * Returns at once; the response reaches listeners only through notifyDataChange, never as a
     * return value.
     */
    public void getEvaluateData(String projectOrderId) {
        if (PatchProxy.proxy(new Object[]{projectOrderId}, this, changeQuickRedirect, false, 12571, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).getNpsEvaluateData(projectOrderId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseNpsEvaluationTipBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<NewHouseNpsEvaluationTipBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 12573, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(baseResultDataInfo, throwable, linkCall);
                // Forwarded whatever the throwable is; notifyDataChange drops a null result or
                // null data, so a failed call that carries no data notifies nobody.
                NpsEvaluationTipManager.this.notifyDataChange(baseResultDataInfo);
            }
        });
    }

    /**
     * Public, so data can also be pushed to listeners without a request. With no listeners, or
     * with a null result or data, no callback runs.
     */
    public void notifyDataChange(BaseResultDataInfo<NewHouseNpsEvaluationTipBean> baseResultDataInfo) {
        if (PatchProxy.proxy(new Object[]{baseResultDataInfo}, this, changeQuickRedirect, false, 12572, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<NpsEvaluationTipListener> it = this.list.iterator();
        while (it.hasNext()) {
            NpsEvaluationTipListener next = it.next();
            if (baseResultDataInfo != null && baseResultDataInfo.data != null) {
                next.onEvaluationTip(baseResultDataInfo.data);
            }
        }
    }

    /**
     * Implemented by consumers; onEvaluationTip is only called with the non-null data object of a
     * result.
     */
    public interface NpsEvaluationTipListener {
        void onEvaluationTip(NewHouseNpsEvaluationTipBean newHouseNpsEvaluationTipBean);
    }

    /**
     * MANAGER is built when this holder class is first initialized, which happens on the first
     * getInstance call that reaches it.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final NpsEvaluationTipManager MANAGER = new NpsEvaluationTipManager();
    }
}
