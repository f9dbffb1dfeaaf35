/*
 * Fetches the map store list with one request that takes no parameters, and passes each outcome to
 * an optional listener before handing it to the CacheStatePresenter base. Until the base holds
 * data, getData returns a placeholder bean with empty strings and an empty shopList. Subclasses
 * can change that placeholder through update_nullable_getMapStoreList, which is called once from
 * the constructor after the placeholder is filled. Registration with the shared lifecycle fragment
 * lets its destroy callback cancel the base's pending mCall.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.net.bean.map.MapStoreBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.sdk.activity.map.nullable.Nullable_MapStoreBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class AutoStoreMapPresenter extends CacheStatePresenter<MapStoreBean> implements LifecycleListener {
    /**
     * Every PatchProxy.proxy call here uses this field. An isSupported result ends the method
     * early, returning the proxy's result where there is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ListenerGetMapStoreList listener_getMapStoreList;
    /**
     * A single instance, returned by getData each time the base has no data, so edits to it
     * persist.
     */
    private final Nullable_MapStoreBean nullable_getMapStoreList = new Nullable_MapStoreBean();

    public AutoStoreMapPresenter(AppCompatActivity activity) {
        super(activity);
        create_nullable_getMapStoreList();
        update_nullable_getMapStoreList(nullable_getMapStoreList);
        // Lifecycle callbacks come from the fragment with this tag, added when none exists yet.
        LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
        if (lifeListenerFragment == null) {
            lifeListenerFragment = new LifeListenerFragment();
            activity.getSupportFragmentManager().beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
        }
        lifeListenerFragment.addListener(this);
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


    /**
     * Takes no arguments and does nothing, since getMapStoreList is called without parameters.
     */
    public void add_params_getMapStoreList() {
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter callbackAdapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, callbackAdapter}, this, changeQuickRedirect, false, 16515, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        ApiService request = RetrofitFactory.createRetrofitService(ApiService.class);

        LinkCall linkCall;
        linkCall = request.getMapStoreList();

        linkCall.enqueue(callbackAdapter);
        return linkCall;
    }

    public void setListener_getMapStoreList(ListenerGetMapStoreList listener) {
        listener_getMapStoreList = listener;
    }

    public interface ListenerGetMapStoreList {
        void success(MapStoreBean result);

        void fail(BaseResultDataInfo result);
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<MapStoreBean> result, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 16516, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.isSuccess()) {
            if (listener_getMapStoreList != null) {
                listener_getMapStoreList.success(result.data);
            }
        } else {
            if (listener_getMapStoreList != null) {
                if (result == null) {
                    BaseResultDataInfo dataInfo = new BaseResultDataInfo();
                    // This code is the value isNetFailed tests for.
                    dataInfo.message = "网络错误";
                    dataInfo.code = 7777;
                    listener_getMapStoreList.fail(dataInfo);
                } else {
                    listener_getMapStoreList.fail(result);
                }
            }
        }
        super.onRequestComplete(result, error, call);
    }

    public void update_nullable_getMapStoreList(Nullable_MapStoreBean nullable) {}

    private void create_nullable_getMapStoreList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16517, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The strings are empty and shopList is an empty ArrayList, so screens can read the
        // placeholder without null checks.
        nullable_getMapStoreList.phoneNum = "";
        nullable_getMapStoreList.phoneCallTitle = "";
        nullable_getMapStoreList.shopTitle = "";
        nullable_getMapStoreList.constructionTitle = "";
        nullable_getMapStoreList.shopList = new ArrayList<>();
    }


    @Override
    public MapStoreBean getData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16518, new Class[]{}, MapStoreBean.class);
        if (proxyResult.isSupported) {
            return (MapStoreBean) proxyResult.result;
        }
        if (super.getData() != null) {
            return super.getData();
        }
        return nullable_getMapStoreList;
    }

    public boolean isNullable(Object object) {
        return object instanceof Nullable;
    }

    /**
     * Throws NullPointerException for a null argument. It also returns true for a server result
     * carrying code 7777.
     */
    public boolean isNetFailed(BaseResultDataInfo resultDataInfo) {
        return resultDataInfo.code == 7777;
    }

    /**
     * Skips a null or already-canceled mCall, so calling it twice is harmless.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16519, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16520, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        onDestroy();
    }
}
