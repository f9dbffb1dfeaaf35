/*
 * Loads the shop detail for a scene picture through JingGongApiService and passes the result to
 * one registered listener, showing the activity's loading indicator while the call runs. Each
 * request is stored in mCallCache under a fixed key, so a newer request cancels the older one.
 * When the host is an AppCompatActivity, the presenter registers with a tagged lifecycle fragment,
 * so destroying the activity cancels any cached calls.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.presenter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.HashMap;
import java.util.Map;

public class SceneShopDetailPresenter implements LifecycleListener {
    private BaseActivity mContext;
    /**
     * May be null; every callback path checks it, so a result that arrives with no listener set is
     * dropped after the loading indicator is hidden.
     */
    public ListenerSceneShopDetail listenerSceneShopDetail;
    /**
     * Maps a request name to its latest call. Only the key sceneShopDetail is written here, so at
     * most one detail call is tracked at a time.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);

    public interface ListenerSceneShopDetail {
        void successSceneShopDetail(SceneShopDetailBean bean);

        void failSceneShopDetail(BaseResultDataInfo bean);
    }

    /**
     * Only an AppCompatActivity gets the lifecycle hookup. For any other BaseActivity, the owner
     * must call onDestroy itself, or cached calls are never cancelled.
     */
    public SceneShopDetailPresenter(BaseActivity activity) {
        mContext = activity;
        if (mContext instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) mContext;
            // Looking up the fragment by tag lets several presenters on the same activity share
            // one fragment instead of each adding its own.
            LifeListenerFragment lifeListenFragment = (LifeListenerFragment) appCompatActivity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
            // The listener is registered with the lifecycle fragment found or newly attached
            if (lifeListenFragment == null) {
                lifeListenFragment = new LifeListenerFragment();
                // commitAllowingStateLoss lets the add go ahead even after the activity has saved
                // its state, where commit would throw.
                appCompatActivity.getSupportFragmentManager().beginTransaction().add(lifeListenFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
            }
            lifeListenFragment.addListener(this);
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
        // This is the only lifecycle hook here that does any work.
        onDestroy();
    }

    /**
     * Cancels every cached call that is not already cancelled. The entries stay in the map.
     */
    public void onDestroy() {
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> call : mCallCache.entrySet()) {
                if (call.getValue() != null && !call.getValue().isCanceled()) {
                    call.getValue().cancel();
                }
            }
        }
    }

    public void setListener_sceneShopDetail(ListenerSceneShopDetail listenerSceneShopDetail) {
        this.listenerSceneShopDetail = listenerSceneShopDetail;
    }

    /**
     * The loading indicator is shown before the call and hidden on all three outcomes. Success
     * passes data.data. A non-success response passes the whole result, so the listener can read
     * its message and code. A null result becomes a synthetic failure.
     */
    public void sceneShopDetail(String scenePicId, String shopId) {
        mContext.showLoading();
        final LinkCall<BaseResultDataInfo<SceneShopDetailBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).sceneShopDetail(scenePicId, shopId);
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SceneShopDetailBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<SceneShopDetailBean> data, Throwable error, LinkCall call) {
                mContext.hideLoading();
                if (data != null) {
                    if (data.isSuccess()) {
                        if (listenerSceneShopDetail != null) {
                            listenerSceneShopDetail.successSceneShopDetail(data.data);
                        }
                    } else {
                        if (listenerSceneShopDetail != null) {
                            listenerSceneShopDetail.failSceneShopDetail(data);
                        }
                    }
                } else {
                    if (listenerSceneShopDetail != null) {
                        // A null result carries no server message, so a result with a
                        // network-error message and code 7777 is built, and listeners handle it
                        // like any other failure.
                        BaseResultDataInfo<SceneShopDetailBean> newData = new BaseResultDataInfo<>();
                        newData.message = "网络错误";
                        newData.code = 7777;
                        listenerSceneShopDetail.failSceneShopDetail(newData);
                    }
                }
            }
        });
        // The previous call is cancelled and replaced only after the new one is enqueued. For
        // example, two quick requests leave only the second call in the cache.
        LinkCall previousCall = mCallCache.get("sceneShopDetail");
        if (previousCall != null) {
            if (!previousCall.isCanceled()) {
                previousCall.cancel();
            }
            mCallCache.remove("sceneShopDetail");
        }
        mCallCache.put("sceneShopDetail", linkCall);
    }
}
