/*
 * Keeps one proposal-card record per logged-in user in CacheStore and tells registered listeners
 * when that record may have changed. Creating the singleton starts loadData, which reads the
 * stored copy on a background thread and posts a notification to the main thread only if a card
 * was found. requestData fetches the card over the network, then writes or removes the cached
 * entry and notifies listeners. Listeners receive no payload, only a signal, so they must call
 * getData to read the current value.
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
import com.ke.libcore.support.net.bean.designforme.proposal.ProposalCardBean;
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

public class ProposalCardDataManager {
    private static ProposalCardDataManager mInstance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One worker thread with at most three waiting tasks; further submissions are silently dropped
     * by DiscardPolicy instead of throwing RejectedExecutionException.
     */
    private ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(3), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Bound to the main looper so a result found on the worker thread is delivered to listeners on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in registration order; addListener keeps entries unique, so each listener gets one
     * callback per notification.
     */
    private List<ProposalCardListener> mListeners = new ArrayList();

    public interface ProposalCardListener {
        void onProposalCardUpdate();
    }

    /**
     * Creates the instance lazily on the first call, so that call also queues the background read
     * in the constructor. When the PatchProxy call reports isSupported, its result is returned in
     * place of the body's.
     */
    public static ProposalCardDataManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14618, new Class[0], ProposalCardDataManager.class);
        if (proxy.isSupported) {
            return (ProposalCardDataManager) proxy.result;
        }
        if (mInstance == null) {
            mInstance = new ProposalCardDataManager();
        }
        return mInstance;
    }

    /**
     * Private, so instances come only from getInstance; the read is queued at once so a stored
     * card can be announced before any network response.
     */
    private ProposalCardDataManager() {
        loadData();
    }

    public void addListener(ProposalCardListener proposalCardListener) {
        if (PatchProxy.proxy(new Object[]{proposalCardListener}, this, changeQuickRedirect, false, 14619, new Class[]{ProposalCardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and already registered listeners are ignored, so adding the same object twice still
        // yields one callback per change.
        if (proposalCardListener != null && !this.mListeners.contains(proposalCardListener)) {
            this.mListeners.add(proposalCardListener);
        }
    }

    public void removeListener(ProposalCardListener proposalCardListener) {
        if (PatchProxy.proxy(new Object[]{proposalCardListener}, this, changeQuickRedirect, false, 14620, new Class[]{ProposalCardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (proposalCardListener != null) {
            this.mListeners.remove(proposalCardListener);
        }
    }

    /**
     * Reads the entry under the current user's key and returns null when CacheStore is unavailable
     * or nothing is stored; it never starts a request.
     */
    public ProposalCardBean getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14621, new Class[0], ProposalCardBean.class);
        if (proxy.isSupported) {
            return (ProposalCardBean) proxy.result;
        }
        if (CacheStore.getInstance() == null) {
            return null;
        }
        return CacheStore.getInstance().getObj(buildCacheKey(), ProposalCardBean.class);
    }

    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asynchronous: this returns at once, and the cache changes only later, in onResponse.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).proposalCard().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ProposalCardBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ProposalCardBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 14626, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(baseResultDataInfo, throwable, linkCall);
                // A successful response with data overwrites the entry, and a successful response
                // with null data deletes it, so getData then returns null. A null or unsuccessful
                // response leaves the cache as it was.
                if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                    if (baseResultDataInfo.data != null) {
                        if (CacheStore.getInstance() != null) {
                            CacheStore.getInstance().putObj(ProposalCardDataManager.this.buildCacheKey(), baseResultDataInfo.data);
                        }
                    } else if (CacheStore.getInstance() != null) {
                        CacheStore.getInstance().remove(ProposalCardDataManager.this.buildCacheKey());
                    }
                }
                // Runs on the failure path too, so listeners are asked to re-read even when
                // nothing in the cache changed.
                ProposalCardDataManager.this.notifyDataChange();
            }
        });
    }

    /**
     * The key is a fixed prefix followed by the user's ucid, so each account reads and writes its
     * own entry; for a ucid of 42 the key is "proposal_card_bean42".
     */
    private String buildCacheKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14623, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "proposal_card_bean" + LoginManager.getInstance().getUcid();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The read runs on the executor so the constructor, and with it getInstance, does not
        // block the caller.
        this.mExecutorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14627, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CacheStore.getInstance() != null) {
                    // Read on the worker thread and handed to the main-thread runnable through
                    // this final local.
                    final ProposalCardBean proposalCardBean = CacheStore.getInstance().getObjByDisk(ProposalCardDataManager.this.buildCacheKey(), ProposalCardBean.class);
                    ProposalCardDataManager.this.mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14628, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A notification goes out only when a stored card exists; an empty
                            // cache produces no callback from the load.
                            if (proposalCardBean != null) {
                                ProposalCardDataManager.this.notifyDataChange();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls each registered listener in order on the calling thread; no data is passed, so
     * listeners re-read through getData.
     */
    private void notifyDataChange() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14625, new Class[0], Void.TYPE).isSupported) {
            for (ProposalCardListener proposalCardListener : this.mListeners) {
                proposalCardListener.onProposalCardUpdate();
            }
        }
    }
}
