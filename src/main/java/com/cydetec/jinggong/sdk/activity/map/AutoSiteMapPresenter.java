/*
 * Sends a paged request for map sites built from filter fields held on the presenter, and reports
 * each outcome to an optional listener before handing it to the CacheStatePresenter base. Filters
 * can be set one by one or all at once through add_params_getMapSiteList. They are read only when
 * sendRequest runs, so they must be in place before a load starts. Until the base holds data,
 * getData returns a placeholder bean that the constructor fills with an empty list and empty
 * strings and then offers to update_nullable_getMapSiteList. The presenter also registers with a
 * shared lifecycle fragment, whose destroy callback cancels the base's pending mCall.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.libcore.base.lifecycle.LifeListenerFragment;
import com.ke.libcore.base.lifecycle.LifecycleListener;
import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.apt.nullable.Nullable;
import com.cydetec.jinggong.sdk.activity.map.nullable.Nullable_MapSiteBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class AutoSiteMapPresenter extends CacheStatePresenter<MapSiteBean> implements LifecycleListener {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever a proxy reports isSupported,
     * the method returns at once, with the proxy's result where it has one, and none of its own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ListenerGetMapSiteList listener_getMapSiteList;
    protected double param_getMapSiteList_customLatitude;
    protected double param_getMapSiteList_customLongitude;
    /**
     * The String filters start as null and are passed to getMapSiteList as they are, null
     * included; latitude and longitude start at 0.0.
     */
    protected String param_getMapSiteList_distance;
    protected String param_getMapSiteList_bizcircleId;
    protected String param_getMapSiteList_areaId;
    protected String param_getMapSiteList_status;
    protected String param_getMapSiteList_decorationForm;
    protected String param_getMapSiteList_sort;
    /**
     * The only filter with a non-default start value, so unless it is changed each page asks for
     * 20 items.
     */
    public int param_getMapSiteList_pageSize = 20;
    /**
     * A single placeholder instance: getData returns this same object every time the base has no
     * data, so changes made to it persist across calls.
     */
    private final Nullable_MapSiteBean nullable_getMapSiteList = new Nullable_MapSiteBean();

    /**
     * create_nullable_getMapSiteList runs before update_nullable_getMapSiteList, so an overriding
     * hook sees the list and strings already set. Because the hook runs inside this constructor, a
     * subclass override executes before that subclass's own field initializers.
     */
    public AutoSiteMapPresenter(AppCompatActivity activity) {
        super(activity);
        create_nullable_getMapSiteList();
        update_nullable_getMapSiteList(nullable_getMapSiteList);
        // A fragment is added only when no fragment with this tag exists yet, and this presenter
        // is registered with the one found or added. commitAllowingStateLoss avoids an exception
        // if the activity has already saved its state.
        LifeListenerFragment lifeListenerFragment = (LifeListenerFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
        if (lifeListenerFragment == null) {
            lifeListenerFragment = new LifeListenerFragment();
            activity.getSupportFragmentManager().beginTransaction().add(lifeListenerFragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
        }
        lifeListenerFragment.addListener(this);
    }

    /**
     * The start, resume, pause, stop and create callbacks do nothing; only onActivityDestroy acts.
     */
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



    public void setParam_getMapSiteList_customLatitude(double param_customLatitude) {
        this.param_getMapSiteList_customLatitude = param_customLatitude;
    }

    public void setParam_getMapSiteList_customLongitude(double param_customLongitude) {
        this.param_getMapSiteList_customLongitude = param_customLongitude;
    }

       public void setParam_getMapSiteList_distance(String param_distance) {
        this.param_getMapSiteList_distance = param_distance;
    }

       public void setParam_getMapSiteList_bizcircleId(String param_bizcircleId) {
        this.param_getMapSiteList_bizcircleId = param_bizcircleId;
    }

       public void setParam_getMapSiteList_areaId(String param_areaId) {
        this.param_getMapSiteList_areaId = param_areaId;
    }

       public void setParam_getMapSiteList_status(String param_status) {
        this.param_getMapSiteList_status = param_status;
    }

       public void setParam_getMapSiteList_decorationForm(String param_decorationForm) {
        this.param_getMapSiteList_decorationForm = param_decorationForm;
    }

       public void setParam_getMapSiteList_sort(String param_sort) {
        this.param_getMapSiteList_sort = param_sort;
    }

    public void setParam_getMapSiteList_pageSize(int param_pageSize) {
        this.param_getMapSiteList_pageSize = param_pageSize;
    }

    /**
     * Sets all nine request fields in the same order as the getMapSiteList arguments. A null
     * String here overwrites any value set earlier, and any pageSize, including zero or less, is
     * stored as given.
     */
    public void add_params_getMapSiteList(double customLatitude, double customLongitude, String distance, String bizcircleId, String areaId, String status, String decorationForm, String sort, int pageSize) {
        if (PatchProxy.proxy(new Object[]{customLatitude, customLongitude, distance, bizcircleId, areaId, status, decorationForm, sort, pageSize}, this, changeQuickRedirect, false, 16508, new Class[]{double.class, double.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        setParam_getMapSiteList_customLatitude(customLatitude);
        setParam_getMapSiteList_customLongitude(customLongitude);
        setParam_getMapSiteList_distance(distance);
        setParam_getMapSiteList_bizcircleId(bizcircleId);
        setParam_getMapSiteList_areaId(areaId);
        setParam_getMapSiteList_status(status);
        setParam_getMapSiteList_decorationForm(decorationForm);
        setParam_getMapSiteList_sort(sort);
        setParam_getMapSiteList_pageSize(pageSize);
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter callbackAdapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, callbackAdapter}, this, changeQuickRedirect, false, 16509, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        ApiService request = RetrofitFactory.createRetrofitService(ApiService.class);

        LinkCall linkCall;
        linkCall = request.getMapSiteList(param_getMapSiteList_customLatitude, param_getMapSiteList_customLongitude, param_getMapSiteList_distance, param_getMapSiteList_bizcircleId, param_getMapSiteList_areaId, param_getMapSiteList_status, param_getMapSiteList_decorationForm, param_getMapSiteList_sort, page, param_getMapSiteList_pageSize);

        linkCall.enqueue(callbackAdapter);
        return linkCall;
    }

    public void setListener_getMapSiteList(ListenerGetMapSiteList listener) {
        listener_getMapSiteList = listener;
    }

    /**
     * On success it receives the parsed data. On failure it receives either the server's own
     * result or a placeholder result built when no result arrived.
     */
    public interface ListenerGetMapSiteList {
        void success(MapSiteBean result);

        void fail(BaseResultDataInfo result);
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<MapSiteBean> result, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 16510, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && result.isSuccess()) {
            if (listener_getMapSiteList != null) {
                listener_getMapSiteList.success(result.data);
            }
        } else {
            if (listener_getMapSiteList != null) {
                if (result == null) {
                    // Built fresh for each null result; code 7777 is the value isNetFailed checks
                    // for.
                    BaseResultDataInfo dataInfo = new BaseResultDataInfo();
                    dataInfo.message = "网络错误";
                    dataInfo.code = 7777;
                    listener_getMapSiteList.fail(dataInfo);
                } else {
                    listener_getMapSiteList.fail(result);
                }
            }
        }
        super.onRequestComplete(result, error, call);
    }

    /**
     * Empty by default. It is called once, from the constructor, with the already-filled
     * placeholder, so an override can change what getData returns before any data arrives.
     */
    public void update_nullable_getMapSiteList(Nullable_MapSiteBean nullable) {}

    private void create_nullable_getMapSiteList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16511, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // These are empty values rather than null, so code reading getData before a load can
        // iterate the list and use the strings without null checks.
        nullable_getMapSiteList.list = new ArrayList<>();
        nullable_getMapSiteList.customerPhone = "";
        nullable_getMapSiteList.phoneCallTitle = "";
    }


    @Override
    public MapSiteBean getData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16512, new Class[]{}, MapSiteBean.class);
        if (proxyResult.isSupported) {
            return (MapSiteBean) proxyResult.result;
        }
        if (super.getData() != null) {
            return super.getData();
        }
        return nullable_getMapSiteList;
    }

    public boolean isNullable(Object object) {
        return object instanceof Nullable;
    }

    /**
     * Dereferences its argument, so null throws NullPointerException. A server result that itself
     * carries code 7777 also returns true.
     */
    public boolean isNetFailed(BaseResultDataInfo resultDataInfo) {
        return resultDataInfo.code == 7777;
    }

    /**
     * Cancels the base's mCall only if it is non-null and not already canceled, so repeated calls
     * are harmless; the listener is not cleared.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16513, new Class[]{}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16514, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reached through the lifecycle fragment the constructor registered this presenter with.
        onDestroy();
    }
}
