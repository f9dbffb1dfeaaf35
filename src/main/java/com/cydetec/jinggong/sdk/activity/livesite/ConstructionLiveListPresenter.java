/*
 * Loads the live-site list into the pull-to-refresh list and sets up the title bar's share action
 * from the response. The parent presenter calls sendRequest to start each request, extractData to
 * copy the returned items into the adapter data, and onRequestComplete when a response or error
 * arrives. After the parent handles a response, a share bean in the data becomes the target of the
 * title bar's share click.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

import android.app.Activity;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 工地直播列表
 */
public class ConstructionLiveListPresenter extends CostRefreshStatePresenter<LiveSiteListBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from construction so the share listener can be attached once a response arrives.
     */
    private JGTitleBar mTitleBar;

    public ConstructionLiveListPresenter(PullRefreshRecycleView recycleview, JGTitleBar titleBar, Activity activity) {
        super(activity, recycleview);
        this.mTitleBar = titleBar;
    }

    /**
     * 初始化导航栏
     */
    private void initTitleBar(final ShareBean shareBean) {
        if (PatchProxy.proxy(new Object[]{shareBean}, this, changeQuickRedirect, false, 15413, new Class[]{ShareBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Captures this response's share bean; tapping share opens the share flow with it in the
        // presenter's activity.
        mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15417, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShareHelper.share(mActivity, shareBean);
            }
        });
    }

    @Override
    public void extractData(LiveSiteListBean liveSiteListBean, List<BaseItemDto> data) {
        if (PatchProxy.proxy(new Object[]{liveSiteListBean, data}, this, changeQuickRedirect, false, 15414, new Class[]{LiveSiteListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null body or empty list adds nothing, leaving the data list as the caller passed it.
        if (liveSiteListBean != null && !CollectionUtil2.isEmpty(liveSiteListBean.list)) {
            data.addAll(liveSiteListBean.list);
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<LiveSiteListBean> datas, Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{datas, t, call}, this, changeQuickRedirect, false, 15415, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent handles the response first, so the list is updated even when there is no
        // share data. The title bar listener is set only when the response, its data and its share
        // bean are all non-null.
        super.onRequestComplete(datas, t, call);
        if (datas != null && datas.data != null && datas.data.share != null) {
            initTitleBar(datas.data.share);
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 15416, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // getLiveSiteList takes no page argument, so the page value does not change what is
        // fetched.
        LinkCall<BaseResultDataInfo<LiveSiteListBean>> call = RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .getLiveSiteList();
        call.enqueue(adapter);
        // Each call adds one to the inherited request counter before the call is returned to the
        // parent presenter.
        monitorRequestCount += 1;
        return call;
    }
}
