/*
 * Loads the bill for the current project order and turns it into list items for
 * RefreshStatePresenter, which sends the request through sendRequest and fills the list through
 * extractData. The cache key is made per user, and the class also owns the balance tip popup shown
 * from the list header.
 */
package com.cydetec.jinggong.activity.mine.bill;

import android.content.Context;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.project.manager.ProjectManager;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.activity.mine.bill.view.AccountBalanceTipsPopWindow;
import com.cydetec.jinggong.activity.mine.bill.wrap.BillItemHelper;

import java.util.List;

public class BillPresenter extends RefreshStatePresenter<BillBean, BaseItemDto> {

    private AccountBalanceTipsPopWindow accountBalanceTipsPopWindow;

    public BillPresenter(PullRefreshRecycleView pullRefreshRecycleView) {
        super(pullRefreshRecycleView);
    }

    @Override
    public void extractData(BillBean response, List<BaseItemDto> entities) {
        // Every item comes from BillItemHelper; entities is only appended to here, never cleared.
        entities.addAll(BillItemHelper.extractData(response));
    }

    @Override
    public LinkCall sendRequest(int pageNum, LinkCallbackAdapter<BaseResultDataInfo<BillBean>> callbackAdapter) {
        LinkCall<BaseResultDataInfo<BillBean>> billBeanLinkCall =
                RetrofitFactory.createRetrofitService(ApiService.class).querybill(ProjectManager.getInstance().getCurrentProjectOrderId());
        billBeanLinkCall.enqueue(callbackAdapter);
        return billBeanLinkCall;
    }

    /**
     * 为不同用户缓存不同的数据
     */
    @Override
    public String buildCacheKey(LinkCall call) {
        // Putting the user id in front of the base key before hashing gives each logged-in user a
        // separate cache entry, so two users querying the same order get different keys.
        return ContentMd5Util.md5(LoginManager.getInstance().getUcid() + super.buildCacheKey(call));
    }

    public void initAccountBalanceTipsPop(Context context, String text) {
        // A popup that is already showing is left alone; one that exists but is hidden is shown
        // again with the new text. The popup is created with the first context passed in and kept
        // after that.
        if (accountBalanceTipsPopWindow == null || !accountBalanceTipsPopWindow.isShowing()) {
            if (accountBalanceTipsPopWindow == null) {
                accountBalanceTipsPopWindow = new AccountBalanceTipsPopWindow(context);
            }
            accountBalanceTipsPopWindow.show(text);
        }
    }
}
