/*
 * Loads the before-work page for the current project, hands its items to the refresh list, and
 * supplies the sharing action and the title check that the fragment uses. sendRequest fetches by
 * the project manager's current order and project ids, and extractData replaces the list with
 * NewHouseBeforeWorkItemHelper's output. share reads the loaded data, while needShowTitle reads
 * the current layout.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework;

import android.content.Context;
import android.view.View;

import com.ke.libcore.base.support.project.manager.ProjectManager;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareHandler;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 开工前提醒页面，presenter
 */
public class NewHouseBeforeWorkPresenter extends RefreshStatePresenter<NewHouseBeforeWorkBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseBeforeWorkPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    @Override
    public void extractData(NewHouseBeforeWorkBean responseData, List<BaseItemDto> dataList) {
        if (PatchProxy.proxy(new Object[]{responseData, dataList}, this, changeQuickRedirect, false, 10200, new Class[]{NewHouseBeforeWorkBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes each load replace the list instead of appending to it, so pages are
        // never merged.
        dataList.clear();
        dataList.addAll(NewHouseBeforeWorkItemHelper.extractPageList(responseData));
    }

    @Override
    public LinkCall sendRequest(final int page, final LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeWorkBean>> callbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), callbackAdapter}, this, changeQuickRedirect, false, 10201, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // page is ignored; the request is keyed only by the current order id and project id, read
        // at call time, so a project switch takes effect on the next refresh.
        LinkCall<BaseResultDataInfo<NewHouseBeforeWorkBean>> linkCall =
                RetrofitFactory.createRetrofitService(ApiService.class).newHouseBeforeWork(ProjectManager.getInstance().getCurrentProjectOrderId(), ProjectManager.getInstance().getCurrentProjectId());
        linkCall.enqueue(callbackAdapter);
        return linkCall;
    }

    public void share(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10202, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens until data with a share block has loaded; the dialog offers WeChat as
        // its only target.
        if (getData() != null && getData().share != null) {
            BaseShareEntity shareEntity = BaseShareEntity.create(this.getData().share);
            ShareDialog shareDialog = new ShareDialog(context, new ShareType[]{ShareType.WECHAT}, 1, new ShareHandler(shareEntity));
            shareDialog.show();
        }
    }

    public boolean needShowTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10203, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean need = false;
        if ((null != mRefreshView) &&
                (null != mRefreshView.mRecyclerView) &&
                (null != mRefreshView.mRecyclerView.getLayoutManager())) {
            // getChildAt(0) is the first child the layout manager currently holds, i.e. the
            // topmost laid-out row, which need not be adapter position 0.
            final View itemView = mRefreshView.mRecyclerView.getLayoutManager().getChildAt(0);
            if (itemView == null) {
                return false;
            }
            //通过Top大小和按钮view大小来计算真实隐藏大小
            need = !((Math.abs(itemView.getTop()) <= 100) && (itemView
                    .findViewById(R.id.ll_function_group) != null));
        }
        return need;
    }
}
