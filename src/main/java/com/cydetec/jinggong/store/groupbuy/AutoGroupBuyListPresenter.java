/*
 * Abstract refreshable list presenter for group-buy activities, built on RefreshStatePresenter.
 * sendRequest builds the request from type, lastActivityId and pageSize fields set beforehand.
 * canLoadMore decides paging from isMore, and onRequestComplete passes each result to an optional
 * listener before the base class handles it. getData never returns null: when the base holds no
 * data, it returns a placeholder bean with an empty list and empty paging strings. The presenter
 * also registers with a tagged, view-less LifeListenerFragment on the hosting activity, so that
 * the activity's destroy cancels the base class's in-flight mCall.
 */
package com.cydetec.jinggong.store.groupbuy;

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
import com.cydetec.jinggong.store.groupbuy.bean.GroupbuyChannelPageListRespBean;
import com.cydetec.jinggong.store.groupbuy.nullable.Nullable_GroupbuyChannelPageListRespBean;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class AutoGroupBuyListPresenter extends RefreshStatePresenter<GroupbuyChannelPageListRespBean, BaseItemDto> implements LifecycleListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Placeholder returned by getData while the base class has no data. It is filled once in the
     * constructor and then handed to the subclass hook.
     */
    private final Nullable_GroupbuyChannelPageListRespBean nullable_getGroupBuyActivityList = new Nullable_GroupbuyChannelPageListRespBean();

    // GroupBuy 拼团列表类型
    protected String param_getGroupBuyActivityList_type;
    // GroupBuy 活动id
    protected String param_getGroupBuyActivityList_lastActivityId;
    // GroupBuy pageSize
    public int param_getGroupBuyActivityList_pageSize = 20;

    /**
     * Optional; when it is null, results go only to the base class.
     */
    protected ListenerGetGroupBuyActivityList listener_getGroupBuyActivityList;


    public AutoGroupBuyListPresenter(PullRefreshRecycleView view) {
        super(view);
        // Defaults are filled first, so the subclass hook sees a complete placeholder. The hook
        // runs inside this constructor, before any subclass field initializers.
        create_nullable_getGroupBuyActivityList();
        update_nullable_getGroupBuyActivityList(this.nullable_getGroupBuyActivityList);
        // Lifecycle wiring happens only for AppCompatActivity hosts; with any other context the
        // call is not cancelled when the page is destroyed.
        if (view.getContext() instanceof AppCompatActivity) {
            final AppCompatActivity activity = (AppCompatActivity) view.getContext();
            // The fragment is shared by its tag, so several presenters on one activity add
            // themselves to the same fragment.
            LifeListenerFragment fragment = (LifeListenerFragment) activity.getSupportFragmentManager().findFragmentByTag("lifeCycleFragmentTag");
            if (fragment == null) {
                // 监听页面生命周期，页面销毁时取消请求
                fragment = new LifeListenerFragment();
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "lifeCycleFragmentTag").commitAllowingStateLoss();
            }
            fragment.addListener(this);
        }
    }


    public void setParam_getGroupBuyActivityList_type(String type) {
        this.param_getGroupBuyActivityList_type = type;
    }


    public void setParam_getGroupBuyActivityList_lastActivityId(String lastActivityId) {
        this.param_getGroupBuyActivityList_lastActivityId = lastActivityId;
    }


    public void setParam_getGroupBuyActivityList_pageSize(int pageSize) {
        this.param_getGroupBuyActivityList_pageSize = pageSize;
    }


    /**
     * Sets all three request parameters together; they take effect on the next sendRequest.
     */
    public void add_params_getGroupBuyActivityList(String type, String lastActivityId, int pageSize) {
        if (PatchProxy.proxy(new Object[]{type, lastActivityId, new Integer(pageSize)}, this, changeQuickRedirect, false, 20167, new Class[]{String.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        this.setParam_getGroupBuyActivityList_type(type);
        this.setParam_getGroupBuyActivityList_lastActivityId(lastActivityId);
        this.setParam_getGroupBuyActivityList_pageSize(pageSize);
    }


    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter adapter) {
        // Robust patch hook: when a patch handles this method, its returned call is used instead
        // of building one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 20168, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }

        // The page argument is not sent. The request carries type, lastActivityId and pageSize
        // exactly as they stand when this runs.
        LinkCall call = RetrofitFactory.createRetrofitService(StoreApiService.class).getGroupBuyActivityList(param_getGroupBuyActivityList_type, param_getGroupBuyActivityList_lastActivityId, param_getGroupBuyActivityList_pageSize);
        call.enqueue(adapter);

        return call;
    }


    public void setListener_getGroupBuyActivityList(ListenerGetGroupBuyActivityList listener) {
        this.listener_getGroupBuyActivityList = listener;
    }


    @Override
    public void onRequestComplete(BaseResultDataInfo<GroupbuyChannelPageListRespBean> response, Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20169, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
            return;
        }
        // The listener is always notified before the base class handles the result, whichever
        // branch is taken.
        if (null != response && response.isSuccess()) {
            if (null != this.listener_getGroupBuyActivityList) {
                this.listener_getGroupBuyActivityList.success(response.data);
            }
        } else {
            if (null != this.listener_getGroupBuyActivityList) {
                // When no response arrived at all, a synthetic result with code 7777 and a
                // network-error message is passed instead. isNetFailed recognises it by that code.
                if (null == response) {
                    BaseResultDataInfo netError = new BaseResultDataInfo<GroupbuyChannelPageListRespBean>();
                    netError.message = "网络错误";
                    netError.code = 7777;
                    this.listener_getGroupBuyActivityList.fail(netError);
                } else {
                    this.listener_getGroupBuyActivityList.fail(response);
                }
            }
        }
        // Runs in every branch, including when no listener is set.
        super.onRequestComplete(response, t, call);
    }


    @Override
    public boolean canLoadMore(GroupbuyChannelPageListRespBean data) {
        // A null bean, or any isMore other than 1, stops paging.
        return data == null ? false : data.isMore == 1;
    }


    /**
     * True for any object that implements the Nullable marker type.
     */
    public boolean isNullable(Object t) {
        if (t instanceof Nullable) {
            return true;
        }
        return false;
    }


    /*
     * 初始化空对象的默认值
     */
    private void create_nullable_getGroupBuyActivityList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20170, new Class[0], void.class).isSupported) {
            return;
        }
        // 非数组，列表item的field赋默认值
        {
            // An empty list, rather than null, lets callers of getData iterate without a null
            // check.
            this.nullable_getGroupBuyActivityList.list = new ArrayList<>();
        }
        // 非数组，非列表item的field赋默认值
        {
            // The paging fields are strings and default to "" rather than null.
            this.nullable_getGroupBuyActivityList.total = "";
            this.nullable_getGroupBuyActivityList.pageSize = "";
            this.nullable_getGroupBuyActivityList.currentPage = "";
            this.nullable_getGroupBuyActivityList.startIndex = "";
            this.nullable_getGroupBuyActivityList.totalPage = "";
        }
    }


    /**
     * 无数据时返回空对象
     */
    @Override
    public GroupbuyChannelPageListRespBean getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20171, new Class[0], GroupbuyChannelPageListRespBean.class);
        if (result.isSupported) {
            return (GroupbuyChannelPageListRespBean) result.result;
        }

        // Returns the placeholder only when the base class returns null.
        if (super.getData() != null) {
            return super.getData();
        } else {
            return this.nullable_getGroupBuyActivityList;
        }
    }


    /**
     * Empty hook for subclasses to adjust the placeholder's defaults. It is called once, from the
     * constructor, after the defaults are filled.
     */
    public void update_nullable_getGroupBuyActivityList(Nullable_GroupbuyChannelPageListRespBean nullable) {

    }


    /**
     * 是否为请求无返回时构造的网络错误
     */
    public boolean isNetFailed(BaseResultDataInfo response) {
        // response must not be null, because its code is read directly.
        return response.code == 7777;
    }


    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20172, new Class[0], void.class).isSupported) {
            return;
        }
        // mCall is the base class's current call, and it is cancelled only if it is not already
        // cancelled.
        if (null != this.mCall) {
            if (!this.mCall.isCanceled()) {
                this.mCall.cancel();
            }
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


    /**
     * Of the lifecycle callbacks, only destroy does any work: it cancels the pending request.
     */
    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20173, new Class[0], void.class).isSupported) {
            return;
        }
        this.onDestroy();
    }


    /**
     * success receives response.data unchecked. fail receives either the server's unsuccessful
     * response or the synthetic result with code 7777.
     */
    public interface ListenerGetGroupBuyActivityList {
        public void success(GroupbuyChannelPageListRespBean bean);


        public void fail(BaseResultDataInfo response);

    }

}
