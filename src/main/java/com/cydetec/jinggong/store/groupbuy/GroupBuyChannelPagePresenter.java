/*
 * Loads the group-buy channel header (title, tabs and tags) with one network call and passes it to
 * the hosting activity. sendRequest starts the call with the callback supplied by the
 * NetStatePresenter base. refreshContentView then either shows the error view, when no response
 * data is present, or hands the data to the activity's updateTagAndTab.
 */
package com.cydetec.jinggong.store.groupbuy;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupBuyChannelPagePresenter extends NetStatePresenter<GroupBuyPageBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so refreshContentView can push the loaded header data back to the page that owns this
     * presenter.
     */
    private GroupBuyChanelPageActivity mActivity;

    public GroupBuyChannelPagePresenter(GroupBuyChanelPageActivity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public LinkCall sendRequest(int reloadType, LinkCallbackAdapter<BaseResultDataInfo<GroupBuyPageBean>> callback) {
        // When a Robust patch supports this method, the patched result is returned and the body
        // below is skipped. The same check opens every patched method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reloadType, callback}, this, changeQuickRedirect, false, 20183, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // reloadType is ignored, because the header is always fetched in one request with no
        // paging.
        LinkCall<BaseResultDataInfo<GroupBuyPageBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getGroupBuyIndex();
        call.enqueue(callback);
        return call;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20184, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (mResponseData == null) {
            showErrorView();
        } else {
            mActivity.updateTagAndTab(mResponseData);
        }
    }
}
