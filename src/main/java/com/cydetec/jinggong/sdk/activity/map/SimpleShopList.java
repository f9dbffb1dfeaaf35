/*
 * Requests the simplified nearby-store list for a scene size and reports the result to one
 * listener, with pending calls tied to the host activity's lifecycle. The constructor registers
 * this object with a shared headless lifecycle fragment, whose destroy callback cancels every
 * cached call. Each request shows the activity's loading indicator and hides it when the response
 * arrives. It also replaces any earlier call kept under the same cache key.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreListBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

public class SimpleShopList implements LifecycleListener {

    public interface ListenerGetSimpleMapNearByShopList {
        void successGetSimpleMapNearByShopList(MapStoreListBean mMapStoreListBean);

        void failGetSimpleMapNearByShopList(BaseResultDataInfo baseResultDataInfo);
    }

    /**
     * The single receiver of results. If it is null, responses only hide the loading indicator.
     */
    public ListenerGetSimpleMapNearByShopList listenerGetSimpleMapNearByShopList;

    public void setListener_getSimpleMapNearByShopList(ListenerGetSimpleMapNearByShopList listener) {
        this.listenerGetSimpleMapNearByShopList = listener;
    }

    /**
     * Pending calls keyed by request method name, so each request kind holds at most one entry.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);
    private BaseActivity mContext;

    /**
     * The context is typed as BaseActivity, but the registration below runs only when it is also
     * an AppCompatActivity. Otherwise no destroy callback cancels calls. Committing with state
     * loss allows the fragment to be added even after the activity has saved its state.
     */
    public SimpleShopList(BaseActivity mContext) {
        this.mContext = mContext;
        // Lifecycle events come from a headless fragment with a shared tag. This instance is
        // registered with the fragment it finds, or else with the one it creates.
        if (mContext instanceof AppCompatActivity) {
            LifeListenerFragment fragment = (LifeListenerFragment)
                    mContext.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
            if (null == fragment) {
                fragment = new LifeListenerFragment();
                mContext.getSupportFragmentManager().beginTransaction().add(fragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
            }
            fragment.addListener(this);
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestroy() {
        onDestroy();
    }


    public void getSimpleMapNearByShopList(int sceneSize) {
        mContext.showLoading();
        LinkCall<BaseResultDataInfo<MapStoreListBean>> call = RetrofitFactory.createRetrofitService(ApiService.class)
                .getSimpleMapNearByShopList(sceneSize);
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MapStoreListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<MapStoreListBean> r, Throwable originalThrowable, LinkCall call) {
                mContext.hideLoading();
                if (null != r) {
                    if (r.isSuccess()) {
                        if (null != listenerGetSimpleMapNearByShopList) {
                            listenerGetSimpleMapNearByShopList.successGetSimpleMapNearByShopList(r.data);
                        }
                    } else {
                        if (null != listenerGetSimpleMapNearByShopList) {
                            listenerGetSimpleMapNearByShopList.failGetSimpleMapNearByShopList(r);
                        }
                    }
                } else {
                    if (null != listenerGetSimpleMapNearByShopList) {
                        BaseResultDataInfo<MapStoreListBean> errorInfo = new BaseResultDataInfo<MapStoreListBean>();
                        errorInfo.message = "网络错误";
                        errorInfo.code = 7777;
                        listenerGetSimpleMapNearByShopList.failGetSimpleMapNearByShopList(errorInfo);
                    }
                }
            }
        });
        // The new call is already enqueued here. Any earlier call under the same key is cancelled
        // if still active and then replaced, leaving only the newest in the cache.
        LinkCall cacheCall = mCallCache.get("getSimpleMapNearByShopList");
        if (cacheCall != null) {
            if (!cacheCall.isCanceled()) {
                cacheCall.cancel();
            }
            mCallCache.remove("getSimpleMapNearByShopList");
        }
        mCallCache.put("getSimpleMapNearByShopList", call);
    }


    /**
     * Cancels every cached call that is not already cancelled but leaves the entries in the map.
     * Runs through onActivityDestroy when the lifecycle fragment reports destruction.
     */
    public void onDestroy() {
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isCanceled()) {
                    entry.getValue().cancel();
                }
            }
        }
    }


}
