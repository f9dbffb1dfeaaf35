/*
 * Fetches pop-up layer data from the server and passes each response to every registered listener.
 * It also relays requests to show the next pop-up to the same listeners. One shared instance holds
 * the listener list, so a registered listener stays referenced until removeListener is called.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.presenter;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.concurrent.CopyOnWriteArrayList;

public class PopLayerManager {

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily and
     * once, under the class loader's thread safety.
     */
    public static PopLayerManager getInstance() {
        return PopLayerManager.SingletonHolder.MANAGER;
    }

    public static class SingletonHolder {
        private static final PopLayerManager MANAGER = new PopLayerManager();

        private SingletonHolder() {
        }
    }

    /**
     * Iteration runs over a snapshot, so a listener added or removed during a notification does
     * not disturb the loop in progress.
     */
    private CopyOnWriteArrayList<OnPopLayersListener> list = new CopyOnWriteArrayList<>();

    /**
     * 注册监听
     */
    public void addListener(OnPopLayersListener listener) {
        // Duplicates are skipped, so each listener is called once per event.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public void removeListener(OnPopLayersListener listener) {
        if (listener != null) {
            list.remove(listener);
        }
    }

    public void getPopLayers() {

        RetrofitFactory.createRetrofitService(JingGongApiService.class).
                getPopLayers(1, 1).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PopLayerBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<PopLayerBean> response, Throwable throwable, LinkCall call) {
                super.onResponse(response, throwable, call);
                // Each response is forwarded without checking success, so listeners must check it
                // themselves.
                notifyDataChange(response);
            }
        });
    }

    public void notifyDataChange(BaseResultDataInfo<PopLayerBean> response) {
        for (OnPopLayersListener listener : list) {
            listener.getPopLayers(response);
        }
    }

    public void showNext() {
        //通知所有监听展示下一个弹框
        for (OnPopLayersListener listener : list) {
            listener.showNext();
        }

    }

    public interface OnPopLayersListener {
        void getPopLayers(BaseResultDataInfo<PopLayerBean> response);

        void showNext();
    }

}
