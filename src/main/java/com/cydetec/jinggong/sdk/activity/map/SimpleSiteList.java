/*
 * Fetches a keyword-filtered, paged list of nearby sites from ApiService and passes the result to
 * one registered listener. getSimpleMapNearByConstructionList shows the activity's loading
 * indicator, enqueues the call, and stores it in mCallCache under its method name, so a newer
 * request cancels the older one. The constructor binds the object to the host activity through a
 * headless LifeListenerFragment, so destroying the activity cancels pending calls via onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @function 获取附近工地列表
 */

public class SimpleSiteList implements LifecycleListener {

    private BaseActivity mContext;
    /**
     * Holds the latest call per request name; only the key "getSimpleMapNearByConstructionList" is
     * written here, so there is at most one entry.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);

    /**
     * Reuses the fragment tagged "lifeCycleFragmentTag" if the activity already holds one,
     * otherwise adds it; when the context is not an AppCompatActivity nothing is registered and
     * calls are cancelled only if onDestroy is invoked directly.
     */
    public SimpleSiteList(BaseActivity mContext) {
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
    public ListenerGetSimpleMapNearByConstructionList listenerGetSimpleMapNearByConstructionList;

    //接口回调接口
    public interface ListenerGetSimpleMapNearByConstructionList {
        void successGetSimpleMapNearByConstructionList(MapSiteBean mapSiteBean);

        void failGetSimpleMapNearByConstructionList(BaseResultDataInfo baseResultDataInfo);
    }

    //接口回调set
    public void setListener_getSimpleMapNearByConstructionList(ListenerGetSimpleMapNearByConstructionList listenerGetSimpleMapNearByConstructionList) {
        this.listenerGetSimpleMapNearByConstructionList = listenerGetSimpleMapNearByConstructionList;
    }

    /**
     * 获取附近工地列表
     *
     * @param keyword 搜索关键词
     * @param page    页码
     * @param limit   每页展示条数
     */
    public void getSimpleMapNearByConstructionList(String keyword, int page, int limit) {
        // Hidden again first thing in onResponse, whatever the outcome.
        mContext.showLoading();
        LinkCall<BaseResultDataInfo<MapSiteBean>> call =
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .getSimpleMapNearByConstructionList(keyword, page, limit);
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MapSiteBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<MapSiteBean> data, Throwable error, LinkCall call) {
                mContext.hideLoading();
                // Only a null body selects the network-error branch; the Throwable argument is not
                // read. The listener is checked when the response arrives, so one set after
                // sending still gets the result, and with none set the result is dropped.
                if (data != null) {
                    if (data.isSuccess()) {
                        if (null != listenerGetSimpleMapNearByConstructionList) {
                            listenerGetSimpleMapNearByConstructionList.successGetSimpleMapNearByConstructionList(data.data);
                        }
                    } else {
                        if (null != listenerGetSimpleMapNearByConstructionList) {
                            listenerGetSimpleMapNearByConstructionList.failGetSimpleMapNearByConstructionList(data);
                        }
                    }
                } else {
                    if (null != listenerGetSimpleMapNearByConstructionList) {
                        // Built so listeners receive the same type as a server failure, with
                        // message "网络错误" and code 7777.
                        BaseResultDataInfo errorInfo = new BaseResultDataInfo();
                        errorInfo.message = "网络错误";
                        errorInfo.code = 7777;
                        listenerGetSimpleMapNearByConstructionList.failGetSimpleMapNearByConstructionList(errorInfo);
                    }
                }
            }
        });

        // The new call is enqueued before the previous one is cancelled, so only the newest stays
        // live; requesting page 1 then page 2 calls cancel on the page-1 call unless it is already
        // cancelled.
        LinkCall tmpCall = mCallCache.get("getSimpleMapNearByConstructionList");
        if (tmpCall != null) {
            if (!tmpCall.isCanceled()) {
                tmpCall.cancel();
            }
            mCallCache.remove("getSimpleMapNearByConstructionList");
        }
        mCallCache.put("getSimpleMapNearByConstructionList", call);
    }


    public void onDestroy() {
        // Cancels each stored call not yet cancelled; the entries are left in the map.
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isCanceled()) {
                    entry.getValue().cancel();
                }
            }
        }
    }
}
