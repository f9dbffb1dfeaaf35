/*
 * Issues three house-analysis requests through ApiService and hands each outcome to the listener
 * registered for that request. Each request method shows the activity's loading indicator and
 * enqueues a LinkCall. The call's callback hides the indicator and routes the response to success,
 * to server failure, or to a locally built network failure. The method then stores the call in
 * mCallCache under its own name. A LifeListenerFragment on the host activity forwards the destroy
 * event here, and onDestroy cancels every cached call still running. A listener left null means
 * that request's outcome is dropped.
 */
package com.cydetec.jinggong.sdk.activity.live.houseanalyze;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.houseanalyze.CurrentSelectHouseBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeConfigBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeResultBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the request plumbing shared by HouseAnalyzePresenter, which sets the listeners and calls
 * the request methods; it implements LifecycleListener only so that activity destroy reaches
 * onDestroy.
 */
public class HouseAnalyzeNetPresenter implements LifecycleListener {
    /**
     * Redirect hook read by PatchProxy.proxy at the top of each method; when a redirect claims the
     * call (isSupported), the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest LinkCall per request, keyed by the request method's name, so a repeat
     * request can cancel its predecessor and onDestroy can cancel all of them; at most one entry
     * per key, with three keys in use here.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);
    private BaseActivity mContext;

    /**
     * Reuses the headless fragment tagged "lifeCycleFragmentTag" if the activity already has one,
     * otherwise adds it, so several presenters in one activity share it. If the context is not an
     * AppCompatActivity, nothing is registered and onDestroy must be called by hand.
     */
    public HouseAnalyzeNetPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        if ((this.mContext instanceof AppCompatActivity)) {
            AppCompatActivity activity = (AppCompatActivity) this.mContext;
            FragmentManager fm = activity.getSupportFragmentManager();
            LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) fm.findFragmentByTag("lifeCycleFragmentTag");
            if (lifeListenerFragment == null) {
                lifeListenerFragment = new LifeListenerFragment();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, where commit would throw.
                fm.beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
            }
            // Registered on both paths, so onActivityDestroy reaches this presenter whichever
            // fragment instance is found.
            lifeListenerFragment.addListener(this);
        }
    }

    /**
     * Only the destroy event matters to this class; the other lifecycle callbacks do nothing.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroy() {
        // Same redirect check as every method here: a claimed call skips the body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ties request cancellation to the activity's destroy event.
        onDestroy();
    }

    //获取选房信息获取回调
    public ListenerGetCurrentSelectHouse listenerGetCurrentSelectHouse;

    /**
     * Replaces any earlier listener; setting null makes later results of getCurrentSelectHouse be
     * dropped.
     */
    public void setListener_getCurrentSelectHouse(ListenerGetCurrentSelectHouse listenerGetCurrentSelectHouse) {
        this.listenerGetCurrentSelectHouse = listenerGetCurrentSelectHouse;
    }

    /**
     * Gets the outcome of getCurrentSelectHouse: success passes the response's data, which may
     * itself be null, and failure passes either the server's result or a local one with code 7777.
     */
    public interface ListenerGetCurrentSelectHouse {
        void successGetCurrentSelectHouse(CurrentSelectHouseBean bean);

        void failGetCurrentSelectHouse(BaseResultDataInfo dataInfo);
    }

    //获取选房信息
    public void getCurrentSelectHouse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every call shows the loader; the matching hideLoading runs in onResponse whatever the
        // outcome.
        mContext.showLoading();
        ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        LinkCall<BaseResultDataInfo<CurrentSelectHouseBean>> linkCall = apiService.getCurrentSelectHouse();
        // The Throwable argument is never read; only whether response is null decides between the
        // server path and the local failure path.
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CurrentSelectHouseBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<CurrentSelectHouseBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 15378, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                mContext.hideLoading();
                if (response != null) {
                    // On failure the whole response is passed on, so the listener can read its
                    // code and message.
                    if (response.isSuccess()) {
                        if (listenerGetCurrentSelectHouse != null) {
                            listenerGetCurrentSelectHouse.successGetCurrentSelectHouse(response.data);
                        }
                    } else {
                        if (listenerGetCurrentSelectHouse != null) {
                            listenerGetCurrentSelectHouse.failGetCurrentSelectHouse(response);
                        }
                    }
                } else {
                    if (listenerGetCurrentSelectHouse != null) {
                        // With no response at all, a result is built locally with message "网络错误"
                        // and code 7777, so the failure listener always gets a non-null dataInfo.
                        BaseResultDataInfo dataInfo = new BaseResultDataInfo();
                        dataInfo.message = "网络错误";
                        dataInfo.code = 7777;
                        listenerGetCurrentSelectHouse.failGetCurrentSelectHouse(dataInfo);
                    }
                }
            }
        });
        //缓存网络请求
        LinkCall oldLinkCall = mCallCache.get("getCurrentSelectHouse");
        // The new call is enqueued first; then any previous call under this key is cancelled if
        // still live and replaced. For example, two quick calls leave only the second one in the
        // cache.
        if (oldLinkCall != null) {
            if (!oldLinkCall.isCanceled()) {
                oldLinkCall.cancel();
            }
            mCallCache.remove("getCurrentSelectHouse");
        }
        // Entries are not removed when a call completes; they are only replaced by the next
        // request or cancelled on destroy.
        mCallCache.put("getCurrentSelectHouse", linkCall);
    }

    //获取房源信息获取回调
    public ListenerGetNewhouseAnalyzeConfig listenerGetNewhouseAnalyzeConfig;

    public void setListener_getNewhouseAnalyzeConfig(ListenerGetNewhouseAnalyzeConfig listenerGetNewhouseAnalyzeConfig) {
        this.listenerGetNewhouseAnalyzeConfig = listenerGetNewhouseAnalyzeConfig;
    }

    /**
     * Same contract as ListenerGetCurrentSelectHouse, for the config request.
     */
    public interface ListenerGetNewhouseAnalyzeConfig {
        void successGetNewhouseAnalyzeConfig(HouseAnalyzeConfigBean bean);

        void failGetNewhouseAnalyzeConfig(BaseResultDataInfo dataInfo);
    }

    //获取房源信息
    public void getNewhouseAnalyzeConfig(String liveId) {
        if (PatchProxy.proxy(new Object[]{liveId}, this, changeQuickRedirect, false, 15375, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext.showLoading();
        ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        // liveId is passed to the service as given; there is no null or empty check here.
        LinkCall<BaseResultDataInfo<HouseAnalyzeConfigBean>> linkCall = apiService.getNewhouseAnalyzeConfig(liveId);
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HouseAnalyzeConfigBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<HouseAnalyzeConfigBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 15379, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                mContext.hideLoading();
                if (response != null) {
                    if (response.isSuccess()) {
                        if (listenerGetNewhouseAnalyzeConfig != null) {
                            listenerGetNewhouseAnalyzeConfig.successGetNewhouseAnalyzeConfig(response.data);
                        }
                    } else {
                        if (listenerGetNewhouseAnalyzeConfig != null) {
                            listenerGetNewhouseAnalyzeConfig.failGetNewhouseAnalyzeConfig(response);
                        }
                    }
                } else {
                    if (listenerGetNewhouseAnalyzeConfig != null) {
                        BaseResultDataInfo dataInfo = new BaseResultDataInfo();
                        dataInfo.message = "网络错误";
                        dataInfo.code = 7777;
                        listenerGetNewhouseAnalyzeConfig.failGetNewhouseAnalyzeConfig(dataInfo);
                    }
                }
            }
        });
        //缓存网络请求
        LinkCall oldLinkCall = mCallCache.get("getNewhouseAnalyzeConfig");
        // Same replace-and-cancel step as in getCurrentSelectHouse, under this request's own key,
        // so it never cancels the other two requests.
        if (oldLinkCall != null) {
            if (!oldLinkCall.isCanceled()) {
                oldLinkCall.cancel();
            }
            mCallCache.remove("getNewhouseAnalyzeConfig");
        }
        mCallCache.put("getNewhouseAnalyzeConfig", linkCall);
    }

    //获取分析中心提交回调
    public ListenerSubmitHouseAnalyze listenerSubmitHouseAnalyze;

    public void setListener_submitHouseAnalyze(ListenerSubmitHouseAnalyze listenerSubmitHouseAnalyze) {
        this.listenerSubmitHouseAnalyze = listenerSubmitHouseAnalyze;
    }

    /**
     * Same contract again, for the submit request.
     */
    public interface ListenerSubmitHouseAnalyze {
        void successSubmitHouseAnalyze(HouseAnalyzeResultBean bean);

        void failSubmitHouseAnalyze(BaseResultDataInfo dataInfo);
    }

    //分析中心提交
    public void submitHouseAnalyze(Map<String, Object> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 15376, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext.showLoading();
        ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        // The body map goes to the service unchanged. A second submit before the first returns
        // cancels the first through the cache step below.
        LinkCall<BaseResultDataInfo<HouseAnalyzeResultBean>> linkCall = apiService.submitHouseAnalyze(body);
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<HouseAnalyzeResultBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<HouseAnalyzeResultBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 15380, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                mContext.hideLoading();
                if (response != null) {
                    if (response.isSuccess()) {
                        if (listenerSubmitHouseAnalyze != null) {
                            listenerSubmitHouseAnalyze.successSubmitHouseAnalyze(response.data);
                        }
                    } else {
                        if (listenerSubmitHouseAnalyze != null) {
                            listenerSubmitHouseAnalyze.failSubmitHouseAnalyze(response);
                        }
                    }
                } else {
                    if (listenerSubmitHouseAnalyze != null) {
                        // Same local network-error result as the other requests, so
                        // failSubmitHouseAnalyze gets a non-null dataInfo on every path.
                        BaseResultDataInfo dataInfo = new BaseResultDataInfo();
                        dataInfo.message = "网络错误";
                        dataInfo.code = 7777;
                        listenerSubmitHouseAnalyze.failSubmitHouseAnalyze(dataInfo);
                    }
                }
            }
        });
        //缓存网络请求
        LinkCall oldLinkCall = mCallCache.get("submitHouseAnalyze");
        if (oldLinkCall != null) {
            if (!oldLinkCall.isCanceled()) {
                oldLinkCall.cancel();
            }
            mCallCache.remove("submitHouseAnalyze");
        }
        mCallCache.put("submitHouseAnalyze", linkCall);
    }

    /**
     * Cancels each cached call not yet cancelled but keeps the map, so a second call finds them
     * cancelled and does nothing more, and later requests still register normally.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> entry : mCallCache.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isCanceled()) {
                    entry.getValue().cancel();
                }
            }
        }
    }
}
