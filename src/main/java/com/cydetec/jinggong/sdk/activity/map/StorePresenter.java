/*
 * Loads the store list from ApiService and reports it to one registered listener. getMapStoreList
 * shows the activity's loading indicator, enqueues the call, and keeps it in mCallCache under
 * "getMapStoreList" so that a repeat request cancels the earlier one. The constructor registers
 * the object with a headless LifeListenerFragment on the host activity, whose destroy event
 * cancels the pending call through onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapStoreBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

public class StorePresenter implements LifecycleListener {

    private BaseActivity mContext;
    /**
     * Only the "getMapStoreList" key is used, so this holds at most the most recent call.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);

    /**
     * Finds or adds the fragment tagged "lifeCycleFragmentTag", the same tag the other classes
     * here use; with a context that is not an AppCompatActivity, onDestroy must be called directly
     * to cancel.
     */
    public StorePresenter(BaseActivity mContext) {
        this.mContext = mContext;
        if (this.mContext instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) this.mContext;
            LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("lifeCycleFragmentTag");
            if (lifeListenerFragment == null) {
                lifeListenerFragment = new LifeListenerFragment();
                activity.getSupportFragmentManager()
                        .beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag")
                        .commitAllowingStateLoss();
            }
            lifeListenerFragment.addListener(this);
        }
    }

    @Override
    public void onActivityCreate(Bundle bundle) {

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

    //接口回调
    public ListenerGetMapStoreList listenerGetMapStoreList;

    //接口回调接口
    public interface ListenerGetMapStoreList {
        void successGetMapStoreList(MapStoreBean mapStoreBean);

        void failGetMapStoreList(BaseResultDataInfo baseResultDataInfo);
    }

    //接口回调set
    public void setListener_getMapStoreList(ListenerGetMapStoreList listener_getMapStoreList) {
        this.listenerGetMapStoreList = listener_getMapStoreList;
    }

    /**
     * 获取门店列表
     */
    public void getMapStoreList() {
        // Paired with hideLoading at the top of onResponse, which runs on success, server failure
        // and null body.
        mContext.showLoading();
        LinkCall<BaseResultDataInfo<MapStoreBean>> call =
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .getMapStoreList();
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MapStoreBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<MapStoreBean> data, Throwable error, LinkCall call) {
                mContext.hideLoading();
                // Branches on the body alone: non-null and isSuccess goes to success, non-null
                // otherwise to failure, null to a built network error; the listener is read at
                // response time.
                if (data != null) {
                    if (data.isSuccess()) {
                        if (null != listenerGetMapStoreList) {
                            listenerGetMapStoreList.successGetMapStoreList(data.data);
                        }
                    } else {
                        if (null != listenerGetMapStoreList) {
                            listenerGetMapStoreList.failGetMapStoreList(data);
                        }
                    }
                } else {
                    if (null != listenerGetMapStoreList) {
                        // The built error carries message "网络错误" and code 7777 so both failure
                        // paths pass a BaseResultDataInfo.
                        BaseResultDataInfo errorInfo = new BaseResultDataInfo();
                        errorInfo.message = "网络错误";
                        errorInfo.code = 7777;
                        listenerGetMapStoreList.failGetMapStoreList(errorInfo);
                    }
                }
            }
        });

        // Replaces the previous call only after the new one is enqueued, cancelling it unless
        // already cancelled, so two quick calls leave only the second live.
        LinkCall tmpCall = mCallCache.get("getMapStoreList");
        if (tmpCall != null) {
            if (!tmpCall.isCanceled()) {
                tmpCall.cancel();
            }
            mCallCache.remove("getMapStoreList");
        }
        mCallCache.put("getMapStoreList", call);
    }

    public void onDestroy() {
        // Cancels each stored call that is not yet cancelled and leaves the entries in place.
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isCanceled()) {
                    entry.getValue().cancel();
                }
            }
        }
    }
}
