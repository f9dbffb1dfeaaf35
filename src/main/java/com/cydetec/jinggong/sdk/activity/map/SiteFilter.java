/*
 * Requests the site filter options from ApiService and hands them to one registered listener.
 * siteFilter enqueues the call without any loading indicator and keeps it in mCallCache under
 * "siteFilter", cancelling the previous one. The constructor attaches the object to the activity's
 * headless LifeListenerFragment so that activity destruction cancels the pending call through
 * onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

public class SiteFilter implements LifecycleListener {

    private BaseActivity mContext;
    /**
     * Keyed by request name; only "siteFilter" is ever stored, so it holds at most one call.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);

    /**
     * Shares the "lifeCycleFragmentTag" fragment with the other classes here when one already
     * exists; a context that is not an AppCompatActivity gets no automatic cancellation.
     */
    public SiteFilter(BaseActivity mContext) {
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
    public ListenerSiteFilter listenerSiteFilter;

    //接口回调接口
    public interface ListenerSiteFilter {
        void successSiteFilter(MapFilter mapFilter);

        void failSiteFilter(BaseResultDataInfo baseResultDataInfo);
    }

    //接口回调set
    public void setListener_siteFilter(ListenerSiteFilter listener_siteFilter) {
        this.listenerSiteFilter = listener_siteFilter;
    }

    /**
     * 客户端获取工地筛选选项
     */
    public void siteFilter() {

        LinkCall<BaseResultDataInfo<MapFilter>> call =
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .siteFilter();
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MapFilter>>() {
            @Override
            public void onResponse(BaseResultDataInfo<MapFilter> data, Throwable error, LinkCall call) {
                // A null body is treated as a network failure regardless of the error argument; a
                // missing listener makes every branch a no-op.
                if (data != null) {
                    if (data.isSuccess()) {
                        if (null != listenerSiteFilter) {
                            listenerSiteFilter.successSiteFilter(data.data);
                        }
                    } else {
                        if (null != listenerSiteFilter) {
                            listenerSiteFilter.failSiteFilter(data);
                        }
                    }
                } else {
                    if (null != listenerSiteFilter) {
                        // Uses message "网络错误" and code 7777 so the failure callback always
                        // receives a BaseResultDataInfo.
                        BaseResultDataInfo errorInfo = new BaseResultDataInfo();
                        errorInfo.message = "网络错误";
                        errorInfo.code = 7777;
                        listenerSiteFilter.failSiteFilter(errorInfo);
                    }
                }
            }
        });

        // Runs after the new call is enqueued: a repeated siteFilter() cancels the earlier call
        // unless it is already cancelled, then overwrites its entry.
        LinkCall tmpCall = mCallCache.get("siteFilter");
        if (tmpCall != null) {
            if (!tmpCall.isCanceled()) {
                tmpCall.cancel();
            }
            mCallCache.remove("siteFilter");
        }
        mCallCache.put("siteFilter", call);
    }

    public void onDestroy() {
        // Cancels each live stored call; the map is not cleared.
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isCanceled()) {
                    entry.getValue().cancel();
                }
            }
        }
    }
}
