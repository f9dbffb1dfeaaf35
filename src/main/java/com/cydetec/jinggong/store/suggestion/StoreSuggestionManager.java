/*
 * Process-wide singleton that fetches the suggestion page header for a given type and hands it to
 * the caller's listener. getInstance creates the instance lazily under a class lock.
 * requestHeadInfo enqueues the request asynchronously, so the listener fires later, when the
 * response arrives, and only for a successful reply that carries data; the other outcomes show a
 * toast instead.
 */
package com.cydetec.jinggong.store.suggestion;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSuggestionHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StoreSuggestionManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static StoreSuggestionManager mInstance;

    public static StoreSuggestionManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 20852, new Class[]{}, StoreSuggestionManager.class);
        if (proxyResult.isSupported) {
            return (StoreSuggestionManager) proxyResult.result;
        }
        // Checked again inside the lock, so two threads that both pass the first check still
        // create only one instance.
        if (mInstance == null) {
            synchronized (StoreSuggestionManager.class) {
                if (mInstance == null) {
                    mInstance = new StoreSuggestionManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Callback for requestHeadInfo; it always receives a non-null header bean.
     */
    public interface OnGetHeaderInfoListener {
        void onGetHeadInfo(StoreSuggestionHeaderBean info);
    }

    /**
     * 获取头部信息
     */
    public void requestHeadInfo(String type, final OnGetHeaderInfoListener listener) {
        if (PatchProxy.proxy(new Object[]{type, listener}, this, changeQuickRedirect, false, 20853, new Class[]{String.class, OnGetHeaderInfoListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(StoreApiService.class).getStoreSuggestionHeadInfo(type).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StoreSuggestionHeaderBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<StoreSuggestionHeaderBean> baseResultDataInfo, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, t, call}, this, changeQuickRedirect, false, 20854, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter's own handling runs before the result is examined.
                super.onResponse(baseResultDataInfo, t, call);
                if (null != baseResultDataInfo) {
                    // A reply that is not a success, or a success with null data, shows the
                    // server's message; a null listener drops a good reply without any notice.
                    if (baseResultDataInfo.isSuccess() && baseResultDataInfo.data != null) {
                        if (listener != null) {
                            listener.onGetHeadInfo(baseResultDataInfo.data);
                        }
                    } else {
                        ToastUtil2.show(baseResultDataInfo.message);
                    }
                } else {
                    // A null body shows the generic something_wrong text; t is not inspected.
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }
}
