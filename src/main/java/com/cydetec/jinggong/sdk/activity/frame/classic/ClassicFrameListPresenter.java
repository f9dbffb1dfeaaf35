/*
 * Loads the classic frame list with one network request and turns the response into list items for
 * a pull-to-refresh list. sendRequest builds the service call, enqueues it with the callback it is
 * given and returns it. extractData takes a response bean, copies a non-empty title onto the title
 * bar it was built with, and appends the items built by ClassicFrameListHelper to the list it is
 * passed.
 */
package com.cydetec.jinggong.sdk.activity.frame.classic;

import android.text.TextUtils;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ClassicFrameListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ClassicFrameListPresenter extends RefreshStatePresenter<ClassicFrameListBean, BaseItemDto> {
    /**
     * When a redirect is installed here, the PatchProxy check at the top of each method can take
     * over that method and return its result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private JGTitleBar mTitleBar;
    private String title;

    public ClassicFrameListPresenter(PullRefreshRecycleView recycleView, JGTitleBar titleBar) {
        super(recycleView);
        this.mTitleBar = titleBar;
    }

    @Override
    public void extractData(ClassicFrameListBean extractTarget, List<BaseItemDto> dataList) {
        if (PatchProxy.proxy(new Object[]{extractTarget, dataList}, this, changeQuickRedirect, false, 14951, new Class[]{ClassicFrameListBean.class, List.class}, Void.TYPE).isSupported)
            return;
        // The title is stored in the field even when empty, but the bar is only updated for a
        // non-empty title, so it keeps its earlier text otherwise.
        title = extractTarget.title;
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        List<BaseItemDto> frameItems = ClassicFrameListHelper.extractFrameList(extractTarget);
        // A null or empty helper result leaves dataList unchanged, giving an empty page rather
        // than an error.
        if (!CollectionUtil2.isEmpty(frameItems)) {
            dataList.addAll(frameItems);
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<ClassicFrameListBean>> callbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageIndex, callbackAdapter}, this, changeQuickRedirect, false, 14952, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported)
            return (LinkCall) result.result;
        // The service method takes no page argument, so every pageIndex issues the same request.
        LinkCall<BaseResultDataInfo<ClassicFrameListBean>> call = RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .getClassicFrameList();
        call.enqueue(callbackAdapter);
        return call;
    }
}
