/*
 * Drives a paged pull-to-refresh list of package products, and alongside it a separate request for
 * the filter options used to query that list. Filter fields set through the setters or
 * add_params_getPackageProductList feed each sendRequest page call. refreshData clears the
 * options-ready flag, fires getPackageProductOption, then lets the superclass reload the list.
 * Both requests report to optional listeners, and a null response becomes a synthetic failure with
 * code 7777. Until real data arrives, getData and getReturn_getPackageProductOption return
 * placeholder objects with empty lists. When the view's context is an AppCompatActivity, the
 * presenter registers with a tagged LifeListenerFragment so that activity destruction cancels its
 * calls.
 */
package com.cydetec.jinggong.store.setmeal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageListBean;
import com.cydetec.jinggong.store.setmeal.nullable.Nullable_QueryConditionResponse;
import com.cydetec.jinggong.store.setmeal.nullable.Nullable_SetMealPageListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 套餐列表
 */
public abstract class AutoSetMealListPresenter extends RefreshStatePresenter<SetMealPageListBean, BaseItemDto> implements LifecycleListener {

    /**
     * Passed to every PatchProxy.proxy check in this class; when a check reports isSupported, that
     * method returns early with the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 每页数量 默认20
     */
    public int param_getPackageProductList_pageSize = 20;
    /**
     * Filter values sent unchanged with every page request; a field left null is passed to
     * getPackageProductList as null.
     */
    protected String param_getPackageProductList_categoryId;
    protected String param_getPackageProductList_brandId;
    protected String param_getPackageProductList_space;
    protected String param_getPackageProductList_sort;
    protected String param_getPackageProductList_packageId;
    protected String param_getPackageProductList_skuId;

    /**
     * Placeholder that getData returns while the superclass holds no page data; the constructor
     * sets its list to an empty ArrayList, so readers of list get an empty list rather than null.
     */
    private final Nullable_SetMealPageListBean nullable_getPackageProductList = new Nullable_SetMealPageListBean();
    /**
     * Holds the latest option call under the key getPackageProductOption; each new option request
     * cancels and replaces the previous one, and onDestroy cancels whatever remains.
     */
    public Map<String, LinkCall> mCallCache = new HashMap<>(3);

    /**
     * 每页数量 默认20
     */
    public void setParam_getPackageProductList_pageSize(int param_getPackageProductList_pageSize) {
        this.param_getPackageProductList_pageSize = param_getPackageProductList_pageSize;
    }

    public void setParam_getPackageProductList_categoryId(String param_getPackageProductList_categoryId) {
        this.param_getPackageProductList_categoryId = param_getPackageProductList_categoryId;
    }

    public void setParam_getPackageProductList_brandId(String param_getPackageProductList_brandId) {
        this.param_getPackageProductList_brandId = param_getPackageProductList_brandId;
    }

    public void setParam_getPackageProductList_space(String param_getPackageProductList_space) {
        this.param_getPackageProductList_space = param_getPackageProductList_space;
    }

    public void setParam_getPackageProductList_sort(String param_getPackageProductList_sort) {
        this.param_getPackageProductList_sort = param_getPackageProductList_sort;
    }

    public void setParam_getPackageProductList_packageId(String param_getPackageProductList_packageId) {
        this.param_getPackageProductList_packageId = param_getPackageProductList_packageId;
    }

    public void setParam_getPackageProductList_skuId(String param_getPackageProductList_skuId) {
        this.param_getPackageProductList_skuId = param_getPackageProductList_skuId;
    }

    /**
     * Overwrites all seven query fields at once, so a null argument clears an earlier value; pass
     * every filter that should stay in effect.
     */
    public void add_params_getPackageProductList(int pageSize, String categoryId, String brandId, String space, String sort, String packageId, String skuId) {
        if (PatchProxy.proxy(new Object[]{pageSize, categoryId, brandId, space, sort, packageId, skuId}, this, changeQuickRedirect, false, 20640, new Class[]{int.class, String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        setParam_getPackageProductList_pageSize(pageSize);
        setParam_getPackageProductList_categoryId(categoryId);
        setParam_getPackageProductList_brandId(brandId);
        setParam_getPackageProductList_space(space);
        setParam_getPackageProductList_sort(sort);
        setParam_getPackageProductList_packageId(packageId);
        setParam_getPackageProductList_skuId(skuId);
    }

    public AutoSetMealListPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
        // The placeholders are filled before the update_ hooks run, so subclass overrides of those
        // hooks already see the empty lists; the hooks do nothing in this class.
        create_nullable_getPackageProductList();
        update_nullable_getPackageProductList(this.nullable_getPackageProductList);
        create_nullable_getPackageProductOption();
        update_nullable_getPackageProductOption(this.nullable_getPackageProductOption);
        // 添加生命周期回调
        if (refreshView.getContext() instanceof AppCompatActivity) {
            // Only an AppCompatActivity context gets lifecycle registration; with any other
            // context nothing here calls onDestroy, and pending calls are not cancelled
            // automatically.
            AppCompatActivity activity = (AppCompatActivity) refreshView.getContext();
            // Reuses a fragment already added under lifeCycleFragmentTag, so presenters in one
            // activity can share it; commitAllowingStateLoss lets the add go through even after
            // the activity state is saved.
            LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
            if (lifeListenerFragment == null) {
                lifeListenerFragment = new LifeListenerFragment();
                activity.getSupportFragmentManager().beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
            }
            lifeListenerFragment.addListener(this);
        }
    }

    @Override
    public LinkCall sendRequest(int nextPage, LinkCallbackAdapter responseCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nextPage, responseCallback}, this, changeQuickRedirect, false, 20641, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // A service is created on every call with the current filter fields, so filter changes
        // take effect on the next page or refresh; the call is enqueued before it is returned, so
        // the caller receives a live call it can cancel.
        LinkCall linkcall_getPackageProductList = RetrofitFactory.createRetrofitService(StoreApiService.class).getPackageProductList(nextPage,
                this.param_getPackageProductList_pageSize, this.param_getPackageProductList_categoryId, this.param_getPackageProductList_brandId, this.param_getPackageProductList_space,
                this.param_getPackageProductList_sort, this.param_getPackageProductList_packageId, this.param_getPackageProductList_skuId);
        linkcall_getPackageProductList.enqueue(responseCallback);
        return linkcall_getPackageProductList;
    }

    protected ListenerGetPackageProductList listener_getPackageProductList;

    public void setListener_getPackageProductList(ListenerGetPackageProductList getPackageProductList) {
        this.listener_getPackageProductList = getPackageProductList;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<SetMealPageListBean> data, Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{data, throwable, linkCall}, this, changeQuickRedirect, false, 20642, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener hears the outcome first, then super.onRequestComplete runs in every
        // unpatched case, so list state updates whether or not a listener is set.
        if (data != null && data.isSuccess()) {
            if (this.listener_getPackageProductList != null) {
                this.listener_getPackageProductList.success(data.data);
            }
        } else {
            if (this.listener_getPackageProductList != null) {
                // A null response is turned into a result with code 7777 and message 网络错误, which
                // isNetFailed recognises; the throwable itself is never handed to the listener.
                if (data == null) {
                    BaseResultDataInfo baseInfo = new BaseResultDataInfo();
                    baseInfo.message = "网络错误";
                    baseInfo.code = 7777;
                    this.listener_getPackageProductList.fail(baseInfo);
                } else {
                    this.listener_getPackageProductList.fail(data);
                }
            }
        }
        super.onRequestComplete(data, throwable, linkCall);
    }

    @Override
    public boolean canLoadMore(SetMealPageListBean data) {
        // Paging continues only while the server sends isMore equal to 1; a null page, or isMore
        // of 0 or 2, stops load-more.
        return data != null && data.isMore == 1;
    }


    private void create_nullable_getPackageProductList(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nullable_getPackageProductList.list = new ArrayList<>();
    }

    @Override
    public SetMealPageListBean getData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20644, new Class[0], SetMealPageListBean.class);
        if (proxyResult.isSupported) {
            return (SetMealPageListBean) proxyResult.result;
        }
        // Real data wins as soon as the superclass holds any; otherwise the placeholder is
        // returned, so the unpatched path never returns null.
        if (super.getData() != null) {
            return super.getData();
        }
        return nullable_getPackageProductList;
    }

    /**
     * Plain instanceof test against com.cydetec.apt.nullable.Nullable; a null argument gives
     * false.
     */
    public boolean isNullable(Object data) {
        return data instanceof com.cydetec.apt.nullable.Nullable;
    }

    /**
     * Matches the code 7777 given to the synthetic failures built for null responses; info must
     * not be null or this throws.
     */
    public boolean isNetFailed(BaseResultDataInfo info) {
        return info.code == 7777;
    }

    /**
     * Empty hook, called once from the constructor with the prepared placeholder so a subclass can
     * pre-fill it.
     */
    public void update_nullable_getPackageProductList(Nullable_SetMealPageListBean nullableData) {
    }

    private QueryConditionResponse return_getPackageProductOption;

    /**
     * Returns the last successful option result, or the placeholder with four empty lists before
     * any success; a later failed request leaves an earlier result in place.
     */
    public QueryConditionResponse getReturn_getPackageProductOption() {
        if (return_getPackageProductOption != null) {
            return return_getPackageProductOption;
        }
        return nullable_getPackageProductOption;
    }

    private final Nullable_QueryConditionResponse nullable_getPackageProductOption = new Nullable_QueryConditionResponse();

    private void create_nullable_getPackageProductOption(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nullable_getPackageProductOption.category = new ArrayList<>();
        nullable_getPackageProductOption.sort = new ArrayList<>();
        nullable_getPackageProductOption.space = new ArrayList<>();
        nullable_getPackageProductOption.brand = new ArrayList<>();
    }

    /**
     * Becomes true when any option response arrives, whether it succeeded, failed or was null;
     * refreshData resets it and isDependencyRequestComplete reports it.
     */
    protected boolean readyFlag_getPackageProductOption;

    protected ListenerGetPackageProductOption listener_getPackageProductOption;

    public void setListener_getPackageProductOption(ListenerGetPackageProductOption getPackageProductOption) {
        this.listener_getPackageProductOption = getPackageProductOption;
    }

    public void getPackageProductOption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinkCall<BaseResultDataInfo<QueryConditionResponse>> linkCall_getPackageProductOption = RetrofitFactory.createRetrofitService(StoreApiService.class).getPackageProductOption();
        linkCall_getPackageProductOption.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<QueryConditionResponse>>() {
            @Override
            public void onResponse(BaseResultDataInfo<QueryConditionResponse> data, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{data, throwable, call}, this, changeQuickRedirect, false, 20651, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Set before any listener runs and on every outcome, so listener code already
                // reads the dependency as complete.
                readyFlag_getPackageProductOption = true;
                if (data != null) {
                    if (data.isSuccess()) {
                        if (listener_getPackageProductOption != null) {
                            // The listener runs before the result is stored, so inside success
                            // getReturn_getPackageProductOption still returns the previous value
                            // or the placeholder.
                            listener_getPackageProductOption.success(data.data);
                        }
                        return_getPackageProductOption = data.data;
                    } else {
                        if (listener_getPackageProductOption != null) {
                            listener_getPackageProductOption.fail(data);
                        }
                    }
                } else {
                    if (listener_getPackageProductOption != null) {
                        BaseResultDataInfo baseInfo = new BaseResultDataInfo();
                        baseInfo.message = "网络错误";
                        baseInfo.code = 7777;
                        listener_getPackageProductOption.fail(baseInfo);
                    }
                }
                // Runs after every response, once the ready flag and any stored result are
                // updated.
                onDependencyDataUpdate();
            }
        });
        // The previous call is cancelled only after the new one has been enqueued; then the new
        // call replaces it, leaving at most one option call under this key.
        LinkCall _linkCall = mCallCache.get("getPackageProductOption");
        if (_linkCall != null) {
            if (!_linkCall.isCanceled()) {
                _linkCall.cancel();
            }
            mCallCache.remove("getPackageProductOption");
        }
        mCallCache.put("getPackageProductOption", linkCall_getPackageProductOption);
    }

    @Override
    public boolean isDependencyRequestComplete() {
        return readyFlag_getPackageProductOption;
    }

    public void add_params_getPackageProductOption() {
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20647, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.isDataReady();
    }

    public void update_nullable_getPackageProductOption(Nullable_QueryConditionResponse nullableData) {
    }

    @Override
    public LinkCall refreshData(boolean forceReload) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(forceReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20648, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Order matters: the flag is cleared before the new option request starts, so
        // isDependencyRequestComplete reads false until that response arrives; forceReload passes
        // through unchanged.
        this.readyFlag_getPackageProductOption = false;
        getPackageProductOption();
        return super.refreshData(forceReload);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the inherited mCall and every cached call not already cancelled; the cache
        // entries themselves are left in the map.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        if (mCallCache != null && mCallCache.size() > 0) {
            for (Map.Entry<String, LinkCall> item : mCallCache.entrySet()) {
                if (item.getValue() != null) {
                    if (!item.getValue().isCanceled()) {
                        item.getValue().cancel();
                    }
                }
            }
        }
    }

    // 生命周期回调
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached only if the constructor registered this presenter with the lifecycle fragment.
        onDestroy();
    }

    /**
     * 回调接口
     */
    public interface ListenerGetPackageProductList {
        /**
         * Receives data.data from a successful response, which this class does not check for null.
         */
        void success(SetMealPageListBean data);

        /**
         * Gets the server's failed result as it arrived, or a synthetic one with code 7777 when no
         * response object came back.
         */
        void fail(BaseResultDataInfo info);
    }

    /**
     * 回调接口
     */
    public interface ListenerGetPackageProductOption {
        void success(QueryConditionResponse data);

        void fail(BaseResultDataInfo info);
    }
}
