/*
 * Loads the maintenance data for one project order and feeds it to the refresh list and the page
 * views. sendRequest enqueues a single request for mProjectOrderId, and extractData fills the item
 * list from the result. extractData also binds the header and the title, and stores the call and
 * share info for the activity's getters. The state overrides hide the bottom phone button on error
 * or empty states and show it with content.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance;

import android.view.View;

import androidx.lifecycle.LifecycleObserver;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view.MaintenanceIndexHeaderView;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MaintenanceIndexPresenter extends RefreshStatePresenter<MaintenanceBean, BaseItemDto> implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MaintenanceIndexHeaderView mHeaderView;
    private JGTitleBar mTitleBar;
    private View mTelView;
    /**
     * Overwritten by every non-null result, including with null, and null until one arrives.
     */
    private MaintenanceBean.CallInfoBean mCallInfo;
    private ShareBean mShareInfo;
    private String mProjectOrderId;


    public MaintenanceIndexPresenter(PullRefreshRecycleView refreshView, MaintenanceIndexHeaderView headerView, JGTitleBar titleBar, View telBottom, String projectOrderId) {
        super(refreshView);
        mHeaderView = headerView;
        mTitleBar = titleBar;
        mTelView = telBottom;
        mProjectOrderId = projectOrderId;
    }

    @Override
    public void extractData(MaintenanceBean result, List<BaseItemDto> data) {
        if (PatchProxy.proxy(new Object[]{result, data}, this, changeQuickRedirect, false, 15983, new Class[]{MaintenanceBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null) {
            // A null wbList adds no items, but the header, title and stored info are still
            // updated.
            if (result.wbList != null) {
                data.addAll(result.wbList);
            }
            mCallInfo = result.callInfo;
            mShareInfo = result.shareInfo;
            mHeaderView.bindData(result);
            mTitleBar.setTitle(result.title);
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<MaintenanceBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), callback}, this, changeQuickRedirect, false, 15984, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall<BaseResultDataInfo<MaintenanceBean>> maintenanceList = RetrofitFactory.createRetrofitService(JingGongApiService.class).getMaintenanceList(mProjectOrderId);
        // The request runs asynchronously through the callback, and the same call object is
        // returned to the caller.
        maintenanceList.enqueue(callback);
        return maintenanceList;
    }


    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        // The phone button is hidden here and in showEmptyView, so it is visible only while
        // content is shown.
        mTelView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showEmptyView();
        mTelView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showContentView();
        mTelView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the value stored by the last extractData, or null before it; the activity checks for
     * null before use.
     */
    public MaintenanceBean.CallInfoBean getCallInfo() {
        return mCallInfo;
    }

    public ShareBean getShareInfo() {
        return mShareInfo;
    }

}
